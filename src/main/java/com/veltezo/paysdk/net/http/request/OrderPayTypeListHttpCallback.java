/*
 * Routes the order's payment-type response into onOrderPayTypesLoadCallback: the response and a
 * null error when the call succeeds, or a null response and the VolleyError when it fails. The
 * callback field is read on the processor only when the result arrives.
 */
package com.veltezo.paysdk.net.http.request;

import com.android.volley.VolleyError;
import com.veltezo.paysdk.net.http.entity.res.OrderPayTypeRes;

/**
 * 订单可用的支付方式交给 OrderPayTypesLoadCallback。
 */
class OrderPayTypeListHttpCallback implements HttpCallback<OrderPayTypeRes> {

    private final OrderPayTypeListProcessor mProcessor;

    OrderPayTypeListHttpCallback(OrderPayTypeListProcessor processor) {
        mProcessor = processor;
    }

    @Override
    public void onSuccess(OrderPayTypeRes response) {
        mProcessor.mCallback.onOrderPayTypesLoadCallback(response, null);
    }

    @Override
    public void onError(VolleyError error) {
        mProcessor.mCallback.onOrderPayTypesLoadCallback(null, error);
    }
}
