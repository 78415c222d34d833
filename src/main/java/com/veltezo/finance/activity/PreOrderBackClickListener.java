/*
 * Holds PreOrderingActivity only to call finish on it; nothing else runs on click.
 */
package com.veltezo.finance.activity;

import android.view.View;

/**
 * 订单页返回按钮：关闭页面。
 */
class PreOrderBackClickListener implements View.OnClickListener {

    private final PreOrderingActivity activity;

    PreOrderBackClickListener(PreOrderingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
