/*
 * Handles the choice made in the account-opening verification-code dialog.
 */
package com.veltezo.finance.activity;

import android.text.TextUtils;

import com.veltezo.finance.util.ConfirmDialog;

/**
 * 开户验证码输入框的选择：确认验证码即提交开户；放弃则离开开户页。
 */
class DialogCallback implements ConfirmDialog.OnConfirmListener {

	private final OpenAccountActivity activity;

	DialogCallback(OpenAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm(String code) {
		if (TextUtils.isEmpty(code)) {
			activity.showToast("请输入验证码");
			// The dialog is shown again so the user can still enter a code after an empty confirm.
			activity.idDialog.show();
			return;
		}
		activity.showLoading();
		// Loading is shown first, so the user sees progress while the submit request is in flight.
		activity.submitOpenAccount(code);
	}

	@Override
	public void onExit() {
		activity.finish();
	}
}
