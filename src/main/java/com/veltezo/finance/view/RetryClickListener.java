package com.veltezo.finance.view;

import android.view.View;

/**
 * Retry button of a BillEmptyView: shows the loading state, then runs the caller's action.
 */
class RetryClickListener implements View.OnClickListener {

    private final BillEmptyView emptyView;
    private final View.OnClickListener action;

    RetryClickListener(BillEmptyView emptyView, View.OnClickListener action) {
        this.emptyView = emptyView;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        emptyView.showLoading();
        if (action != null) {
            action.onClick(v);
        }
    }
}
