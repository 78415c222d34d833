/*
 * Posts a delayed finish of the activity on the main looper. onActivity pushes the deadline back
 * and shutdown cancels it. The countdown starts as soon as the timer is constructed.
 */
package com.veltezo.finance.zxing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * 扫码页 5 分钟没有识别到任何码时关闭它，以免相机一直开着耗电。
 */
public final class InactivityTimer {

	private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable finishTask;

	public InactivityTimer(final Activity activity) {
		finishTask = new Runnable() {

			@Override
			public void run() {
				activity.finish();
			}
		};
		onActivity();
	}

	/**
	 * 重新计时。
	 */
	public void onActivity() {
		// The pending task is removed before the new one is posted, so repeated calls keep a
		// single deadline instead of stacking finishes.
		handler.removeCallbacks(finishTask);
		handler.postDelayed(finishTask, INACTIVITY_DELAY_MS);
	}

	public void shutdown() {
		handler.removeCallbacks(finishTask);
	}
}
