/*
 * On a click, stores this listener's promotion URL in the result screen, opens the payment page
 * and then finishes the result screen.
 */
package com.veltezo.paysdk;

import android.view.View;

/**
 * 支付结果页的推广图：点击后带着推广链接回到付款专区，由它把链接交回调用方。
 */
class ContentAdClickListener implements View.OnClickListener {

    private final OrderPayStatusActivity activity;

    /**
     * Fixed at construction, so each promotion view needs its own listener.
     */
    private final String contentUrl;

    ContentAdClickListener(OrderPayStatusActivity activity, String contentUrl) {
        this.activity = activity;
        this.contentUrl = contentUrl;
    }

    @Override
    public void onClick(View v) {
        activity.promotionUrl = contentUrl;
        activity.openPaymentPage();
        activity.finish();
    }
}
