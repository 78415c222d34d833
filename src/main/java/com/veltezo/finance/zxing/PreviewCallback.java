/*
 * Shared by CameraManager and the camera: requestPreviewFrame stores the target handler and
 * message code, and stopPreview clears them. The next frame is posted with the camera resolution
 * as arg1 and arg2.
 */
package com.veltezo.finance.zxing;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;

/**
 * 把一帧预览数据转给解码线程，每次请求只转一帧。
 */
final class PreviewCallback implements Camera.PreviewCallback {

	private final CameraManager cameraManager;
	private Handler previewHandler;
	private int previewMessage;

	PreviewCallback(CameraManager cameraManager) {
		this.cameraManager = cameraManager;
	}

	void setHandler(Handler previewHandler, int previewMessage) {
		this.previewHandler = previewHandler;
		this.previewMessage = previewMessage;
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Point resolution = cameraManager.getCameraResolution();
		if (previewHandler != null) {
			previewHandler.obtainMessage(previewMessage, resolution.x, resolution.y, data).sendToTarget();
			// The handler is cleared after posting, so each request forwards at most one frame
			// even if the camera delivers more.
			previewHandler = null;
		}
	}
}
