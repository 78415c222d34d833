/*
 * Retry button handler for a failed bill load that reloads from page 1.
 */
package com.veltezo.finance.activity;

import android.view.View;

/**
 * 账单加载失败后点重试：重新加载第一页。
 */
class BillRetryAction implements View.OnClickListener {

    private final VeltezoBillActivity activity;

    BillRetryAction(VeltezoBillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadBills(1);
    }
}
