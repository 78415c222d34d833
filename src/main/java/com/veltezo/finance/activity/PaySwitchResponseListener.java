/*
 * Updates OrderListH5Activity's paySwitch from the pay switch reply. Failures are only logged.
 */
package com.veltezo.finance.activity;

import com.android.volley.VolleyError;
import com.veltezo.paysdk.commons.LogUtils;
import com.veltezo.finance.net.http.ParsedNetworkTime;
import com.veltezo.finance.net.http.StringCallback;
import com.veltezo.finance.net.http.entity.JSONSerializable;
import com.veltezo.finance.net.http.entity.res.ResPaySwitchEntity;

/**
 * 支付开关回调：服务器给的 sourceSwitch 记为页面的 paySwitch。
 */
class PaySwitchResponseListener extends StringCallback {

    private final OrderListH5Activity activity;

    PaySwitchResponseListener(OrderListH5Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String status, String response, ParsedNetworkTime parsedNetworkTime) {
        if ("0".equals(status)) {
            ResPaySwitchEntity entity = JSONSerializable.fromJson(response, ResPaySwitchEntity.class);
            // A missing entity or a null sourceSwitch leaves the current paySwitch in place.
            if (entity != null && entity.getSourceSwitch() != null) {
                activity.paySwitch = entity.getSourceSwitch();
            }
        } else {
            // A non-zero status is logged at debug level with its body, and no toast is shown.
            LogUtils.d("OrderListH5Activity", "getPaySwitch " + status + " " + response);
        }
    }

    @Override
    public void onError(VolleyError error) {
        LogUtils.e("OrderListH5Activity", "getPaySwitch error " + error.getMessage());
    }
}
