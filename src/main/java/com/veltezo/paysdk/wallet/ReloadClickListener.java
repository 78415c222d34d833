/*
 * Reload button handler that retries the load of whichever of two screens built it.
 */
package com.veltezo.paysdk.wallet;

import android.view.View;

/**
 * 钱包页、其他银行列表加载失败后的“重新加载”。
 */
class ReloadClickListener implements View.OnClickListener {

	private WalletActivity walletActivity;

	private WalletOtherBankListActivity otherBankListActivity;

	ReloadClickListener(WalletActivity activity) {
		walletActivity = activity;
	}

	ReloadClickListener(WalletOtherBankListActivity activity) {
		otherBankListActivity = activity;
	}

	@Override
	public void onClick(View v) {
		// Each constructor sets one field. With a WalletActivity the bank list is requested again;
		// otherwise the other-bank list's initData runs again.
		if (walletActivity != null) {
			walletActivity.requestBankList();
		} else {
			otherBankListActivity.initData();
		}
	}
}
