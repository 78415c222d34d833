/*
 * Consumes only the release of the Enter key and clears all focus in the activity. Other keys, and
 * the Enter key-down, return false and keep their default handling.
 */
package com.veltezo.finance.activity;

import android.view.KeyEvent;
import android.view.View;

/**
 * 输入框里按回车：清除焦点，由焦点变化去检测和提示。
 */
class InputKeyListener implements View.OnKeyListener {

	private final OpenAccountActivity activity;

	InputKeyListener(OpenAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
			activity.clearAllFocus();
			return true;
		}
		return false;
	}
}
