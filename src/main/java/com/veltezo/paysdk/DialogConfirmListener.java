/*
 * Handles the alert on the wallet verification-code screen: confirm dismisses it and finishes that
 * screen, and cancel only dismisses it.
 */
package com.veltezo.paysdk;

import com.veltezo.paysdk.view.AlertActionListener;

/**
 * 开户失败的提示框：确认后关闭验证码页，回到开户信息页。
 */
class DialogConfirmListener implements AlertActionListener {

	private final WalletVerityCodeActivity activity;

	DialogConfirmListener(WalletVerityCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		activity.alertDialog.dismiss();
		activity.finish();
	}

	@Override
	public void onCancel() {
		activity.alertDialog.dismiss();
	}
}
