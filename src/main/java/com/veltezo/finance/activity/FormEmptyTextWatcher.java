/*
 * After every edit of a watched field, asks the account-opening activity to recompute its submit
 * button state; the watcher does not look at the text itself.
 */
package com.veltezo.finance.activity;

import android.text.Editable;

import com.veltezo.ofa.ui.BaseTextWatcher;

/**
 * 姓名、身份证号、手机号有改动时，重新判断提交按钮是否可用。
 */
class FormEmptyTextWatcher extends BaseTextWatcher {

	private final OpenAccountActivity activity;

	FormEmptyTextWatcher(OpenAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.updateSubmitButton();
	}
}
