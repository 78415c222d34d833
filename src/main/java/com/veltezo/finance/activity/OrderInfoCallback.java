/*
 * Turns the order info reply into a call to TNPaySdkStartActivity.startPayment. It pairs the order
 * id given at construction with the biz id, remaining amount, description and user id from the
 * reply. A failure status and a network error both show a toast and close the page.
 */
package com.veltezo.finance.activity;

import com.android.volley.VolleyError;
import com.veltezo.finance.net.http.ParsedNetworkTime;
import com.veltezo.finance.net.http.StringCallback;
import com.veltezo.finance.net.http.entity.JSONSerializable;
import com.veltezo.finance.net.http.entity.res.ResGetAppOrderInfoEntity;

/**
 * 扫码订单信息的回调：取到订单后以订单的剩余金额打开收银台；失败时提示原因并关闭页面。
 */
class OrderInfoCallback extends StringCallback {

    private final TNPaySdkStartActivity activity;

    private final String orderId;

    OrderInfoCallback(TNPaySdkStartActivity activity, String orderId) {
        this.activity = activity;
        this.orderId = orderId;
    }

    @Override
    public void onSuccess(String status, String response, ParsedNetworkTime parsedNetworkTime) {
        if (!"0".equals(status)) {
            activity.showToast(response);
            activity.finish();
            return;
        }
        ResGetAppOrderInfoEntity order = JSONSerializable.fromJson(response, ResGetAppOrderInfoEntity.class);
        // The order id passed in, not one from the reply, is handed on, and the amount is the
        // remaining amount.
        activity.startPayment(order.getBizId(), orderId, order.getRemainAmount(), order.getDesc(), order.getUserId());
    }

    @Override
    public void onError(VolleyError error) {
        activity.showToast("网络异常，请稍后再试");
        activity.finish();
    }

    @Override
    public void onFinish() {
        activity.dismissProgressDialog();
    }
}
