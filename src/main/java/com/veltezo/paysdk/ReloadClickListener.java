/*
 * Retry button handler that reruns the bank-card screen's data load by calling its initData on
 * every click.
 */
package com.veltezo.paysdk;

import android.view.View;

/**
 * 添加银行卡页加载银行列表失败后的“重新加载”。
 */
class ReloadClickListener implements View.OnClickListener {

    private final BankAddActivity activity;

    ReloadClickListener(BankAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.initData();
    }
}
