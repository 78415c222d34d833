/*
 * A background thread whose looper hosts the DecodeHandler. The constructor builds the decode
 * hints on the creating thread. run creates the handler, releases the latch and then loops until
 * QUIT. getHandler blocks its caller until run has reached that point, so CaptureActivityHandler
 * can ask for the handler straight after start().
 */
package com.veltezo.finance.zxing;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ResultPointCallback;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

/**
 * 解码线程：在自己的 Looper 上逐帧解码，不占用主线程。
 */
final class DecodeThread extends Thread {

	private final CaptureActivityHandler activityHandler;
	private final Map<DecodeHintType, Object> hints;
	private final CountDownLatch handlerInitLatch = new CountDownLatch(1);
	private Handler handler;

	/**
	 * decodeFormats 为空时识别二维码、Data Matrix 和常见一维码。
	 */
	DecodeThread(CaptureActivityHandler activityHandler, Vector<BarcodeFormat> decodeFormats, String characterSet,
			ResultPointCallback resultPointCallback) {
		this.activityHandler = activityHandler;
		hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		// EnumSet.copyOf throws on an empty collection that is not an EnumSet, so a null or empty
		// input takes the default set instead.
		if (decodeFormats == null || decodeFormats.isEmpty()) {
			hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE, BarcodeFormat.DATA_MATRIX,
					BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8,
					BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.CODE_128, BarcodeFormat.ITF,
					BarcodeFormat.CODABAR));
		} else {
			hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.copyOf(decodeFormats));
		}
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
		// This hint makes the reader report candidate points to the viewfinder while it decodes.
		hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, resultPointCallback);
	}

	/**
	 * 解码线程的 Handler，线程启动后才有，在此之前等待。
	 */
	Handler getHandler() {
		try {
			// This waits until run has created the handler. If the wait is interrupted first, the
			// interrupt flag is restored and null may be returned.
			handlerInitLatch.await();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		return handler;
	}

	@Override
	public void run() {
		// prepare must come before the handler is created, because a Handler binds to the looper
		// of the thread that creates it.
		Looper.prepare();
		handler = new DecodeHandler(activityHandler, hints);
		// The latch is released only after the handler is assigned, so callers woken by getHandler
		// see it.
		handlerInitLatch.countDown();
		Looper.loop();
	}
}
