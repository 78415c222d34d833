/*
 * Sends every click on the view it is attached to back to the given WalletNewBankListActivity.
 */
package com.veltezo.paysdk.wallet;

import android.view.View;

/**
 * 钱包开户银行列表加载失败后的“重试”。
 */
class RetryClickListener implements View.OnClickListener {

    private final WalletNewBankListActivity activity;

    RetryClickListener(WalletNewBankListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Each click reruns initData.
        activity.initData();
    }
}
