/*
 * Hands the status query outcome to onOrderStatusQuery as a pair in which exactly one side is
 * null: the response on success, or the VolleyError on failure. mProcessor.mCallback is read each
 * time a result arrives.
 */
package com.veltezo.paysdk.net.http.request;

import com.android.volley.VolleyError;
import com.veltezo.paysdk.net.http.entity.res.OrderStatusQueryRes;

/**
 * 订单支付状态交给 OrderStatusQueryCallback。
 */
class OrderStatusHttpCallback implements HttpCallback<OrderStatusQueryRes> {

    private final OrderStatusQueryProcessor mProcessor;

    OrderStatusHttpCallback(OrderStatusQueryProcessor processor) {
        mProcessor = processor;
    }

    @Override
    public void onSuccess(OrderStatusQueryRes response) {
        mProcessor.mCallback.onOrderStatusQuery(response, null);
    }

    @Override
    public void onError(VolleyError error) {
        mProcessor.mCallback.onOrderStatusQuery(null, error);
    }
}
