/*
 * Runs on DecodeThread's looper and receives DECODE messages whose obj is the frame and whose arg1
 * and arg2 are its width and height, as set by PreviewCallback. Each frame is cropped into a
 * luminance source through CameraManager, binarised, and decoded with one reader that is reused
 * across frames. Exactly one reply, success or failure, goes back to CaptureActivityHandler, and
 * that reply keeps the one-frame-at-a-time loop going. QUIT stops the looper, which ends the
 * thread.
 */
package com.veltezo.finance.zxing;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Map;

/**
 * 解码一帧预览数据：成功时把结果和扫描框内的灰度图交回扫码页的 Handler，失败时通知它取下一帧。
 */
final class DecodeHandler extends Handler {

	private final CaptureActivityHandler activityHandler;
	private final MultiFormatReader multiFormatReader;

	DecodeHandler(CaptureActivityHandler activityHandler, Map<DecodeHintType, Object> hints) {
		this.activityHandler = activityHandler;
		multiFormatReader = new MultiFormatReader();
		// The hints are set once here, and decodeWithState reuses them for every frame.
		multiFormatReader.setHints(hints);
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case CaptureActivityHandler.DECODE:
			decode((byte[]) message.obj, message.arg1, message.arg2);
			break;
		case CaptureActivityHandler.QUIT:
			// This handler runs on the decode thread, so myLooper is that thread's looper, and
			// quitting it lets run() return.
			Looper.myLooper().quit();
			break;
		default:
			break;
		}
	}

	private void decode(byte[] data, int width, int height) {
		PlanarYUVLuminanceSource source = CameraManager.get().buildLuminanceSource(data, width, height);
		BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
		Result rawResult = null;
		try {
			rawResult = multiFormatReader.decodeWithState(bitmap);
		} catch (ReaderException re) {
			// 本帧没有可识别的码
		} finally {
			// The reader is reset after each attempt, whether or not it succeeded, so that nothing
			// carries over to the next frame.
			multiFormatReader.reset();
		}

		if (rawResult != null) {
			Message message = Message.obtain(activityHandler, CaptureActivityHandler.DECODE_SUCCEEDED, rawResult);
			Bundle bundle = new Bundle();
			// The bitmap is a grey thumbnail of the cropped framing area only, not the whole
			// frame.
			bundle.putParcelable(CaptureActivityHandler.BARCODE_BITMAP, Bitmap.createBitmap(source.renderThumbnail(),
					source.getThumbnailWidth(), source.getThumbnailHeight(), Bitmap.Config.ARGB_8888));
			message.setData(bundle);
			message.sendToTarget();
		} else {
			// The failure message carries no data; the receiver only uses it to request the next
			// frame.
			Message.obtain(activityHandler, CaptureActivityHandler.DECODE_FAILED).sendToTarget();
		}
	}
}
