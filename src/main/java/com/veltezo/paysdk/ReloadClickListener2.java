/*
 * Retry button handler that reruns the payment screen's price load by calling loadPriceData on
 * every click.
 */
package com.veltezo.paysdk;

import android.view.View;

/**
 * 付款专区加载失败后的“重新加载”。
 */
class ReloadClickListener2 implements View.OnClickListener {

    private final PaymentActivity activity;

    ReloadClickListener2(PaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadPriceData();
    }
}
