/*
 * On a click, stores the more-offers URL in the result screen, opens the payment page and then
 * finishes the result screen.
 */
package com.veltezo.paysdk;

import android.view.View;

/**
 * 支付结果页的“更多优惠”按钮：带着更多推广的链接回到付款专区。
 */
class MoreAdClickListener implements View.OnClickListener {

    private final OrderPayStatusActivity activity;

    private final String moreAdsUrl;

    MoreAdClickListener(OrderPayStatusActivity activity, String moreAdsUrl) {
        this.activity = activity;
        this.moreAdsUrl = moreAdsUrl;
    }

    @Override
    public void onClick(View v) {
        activity.promotionUrl = moreAdsUrl;
        activity.openPaymentPage();
        activity.finish();
    }
}
