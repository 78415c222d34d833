/*
 * Runs on the looper of the thread that creates it and drives the decode loop together with
 * DecodeThread. The constructor starts the thread and the preview, then asks for the first frame.
 * DecodeHandler answers each frame with DECODE_SUCCEEDED or DECODE_FAILED. A failure asks for
 * another frame, while a success passes the result to the activity and requests nothing more.
 * CameraManager must already be initialised and its driver opened before this is constructed.
 */
package com.veltezo.finance.zxing;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.veltezo.finance.activity.ZxingActivity;

import java.util.Vector;

/**
 * 扫码页的 Handler：启动解码线程和预览，把识别结果交给扫码页，未识别时继续取下一帧。
 */
public final class CaptureActivityHandler extends Handler {

	static final int DECODE = 1;
	static final int QUIT = 2;
	static final int DECODE_SUCCEEDED = 3;
	static final int DECODE_FAILED = 4;
	static final String BARCODE_BITMAP = "barcode_bitmap";

	private enum State {
		PREVIEW, SUCCESS, DONE
	}

	private final ZxingActivity activity;
	private final DecodeThread decodeThread;
	private State state;

	public CaptureActivityHandler(ZxingActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
		this.activity = activity;
		decodeThread = new DecodeThread(this, decodeFormats, characterSet,
				new ViewfinderResultPointCallback(activity.getViewfinderView()));
		decodeThread.start();
		// The state starts as SUCCESS because restartPreviewAndDecode only acts from that state,
		// and this is what lets it issue the first frame request.
		state = State.SUCCESS;
		CameraManager.get().startPreview();
		restartPreviewAndDecode();
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		// No new frame is requested on this path, so decoding stops after a success.
		case DECODE_SUCCEEDED:
			state = State.SUCCESS;
			Bitmap barcode = message.getData().getParcelable(BARCODE_BITMAP);
			activity.handleDecode((Result) message.obj, barcode);
			break;
		case DECODE_FAILED:
			state = State.PREVIEW;
			// getHandler may block until the decode thread has created its handler.
			CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), DECODE);
			break;
		default:
			break;
		}
	}

	/**
	 * 停止预览并结束解码线程，等它退出后丢掉尚未处理的结果。
	 */
	public void quitSynchronously() {
		state = State.DONE;
		CameraManager.get().stopPreview();
		// QUIT makes the decode thread's looper stop, which is what lets join return.
		Message.obtain(decodeThread.getHandler(), QUIT).sendToTarget();
		try {
			decodeThread.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		// Results that were queued before the thread ended are removed so that the activity does
		// not receive them after quitting.
		removeMessages(DECODE_SUCCEEDED);
		removeMessages(DECODE_FAILED);
	}

	private void restartPreviewAndDecode() {
		if (state == State.SUCCESS) {
			state = State.PREVIEW;
			CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), DECODE);
			activity.drawViewfinder();
		}
	}
}
