/*
 * Re-evaluates the submit button on every change of the agreement box. The new checked state is
 * not read here; the activity's update does the deciding.
 */
package com.veltezo.finance.activity;

import android.widget.CompoundButton;

/**
 * 勾选或取消开户协议后，重新判断提交按钮是否可用。
 */
class AgreeCheckListener implements CompoundButton.OnCheckedChangeListener {

	private final OpenAccountActivity activity;

	AgreeCheckListener(OpenAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.updateSubmitButton();
	}
}
