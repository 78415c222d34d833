/*
 * Gives the touched WebView focus on press or release when it lacks it, then returns false so the
 * WebView still handles the touch itself.
 */
package com.veltezo.paysdk;

import android.view.MotionEvent;
import android.view.View;

/**
 * 点按网页时让 WebView 取得焦点，页内输入框才能弹出键盘。
 */
class WebViewTouchListener implements View.OnTouchListener {

	private final WebViewActivity activity;

	WebViewTouchListener(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		if ((action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) && !v.hasFocus()) {
			v.requestFocus();
		}
		return false;
	}
}
