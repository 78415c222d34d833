/*
 * Sends the ad query outcome to onOrderPromotionQuery: the response with a null error on success,
 * or a null response carrying the VolleyError on failure. The processor's mCallback is fetched
 * when the result comes back, not at construction.
 */
package com.veltezo.paysdk.net.http.request;

import com.android.volley.VolleyError;
import com.veltezo.paysdk.net.http.entity.res.PromotionQueryRes;

/**
 * 支付结果页的优惠广告交给 OrderPromotionCallback。
 */
class OrderPromotionHttpCallback implements HttpCallback<PromotionQueryRes> {

    private final OrderPromotionProcessor mProcessor;

    OrderPromotionHttpCallback(OrderPromotionProcessor processor) {
        mProcessor = processor;
    }

    @Override
    public void onSuccess(PromotionQueryRes response) {
        mProcessor.mCallback.onOrderPromotionQuery(response, null);
    }

    @Override
    public void onError(VolleyError error) {
        mProcessor.mCallback.onOrderPromotionQuery(null, error);
    }
}
