/*
 * Passes the order result to onOrderPayCallback together with the processor's mPayType, which is
 * read on both success and failure. Exactly one of the response and the error is non-null, so the
 * receiver always learns which payment type the result belongs to.
 */
package com.veltezo.paysdk.net.http.request;

import com.android.volley.VolleyError;
import com.veltezo.paysdk.net.http.entity.res.OrderPay;

/**
 * 下单支付的结果和本次的支付方式交给 OrderPayCallback。
 */
class OrderPayHttpCallback implements HttpCallback<OrderPay> {

    private final OrderPayProcessor mProcessor;

    OrderPayHttpCallback(OrderPayProcessor processor) {
        mProcessor = processor;
    }

    @Override
    public void onSuccess(OrderPay response) {
        mProcessor.mCallback.onOrderPayCallback(response, mProcessor.mPayType, null);
    }

    @Override
    public void onError(VolleyError error) {
        mProcessor.mCallback.onOrderPayCallback(null, mProcessor.mPayType, error);
    }
}
