package com.veltezo.finance.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 姓名、身份证号、手机号有改动时，重新判断提交按钮是否可用。
 */
class FormEmptyTextWatcher implements TextWatcher {

	private final OpenAccountActivity activity;

	FormEmptyTextWatcher(OpenAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.updateSubmitButton();
	}
}
