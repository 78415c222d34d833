/*
 * Handles the risk-test status check for the detail page. When the server says no test is needed,
 * the two pending flags that gate the purchase are cleared. A failure status is toasted, and the
 * progress dialog closes on every outcome.
 */
package com.veltezo.finance.activity;

import com.android.volley.VolleyError;
import com.veltezo.paysdk.commons.LogUtils;
import com.veltezo.finance.net.http.ParsedNetworkTime;
import com.veltezo.finance.net.http.StringCallback;
import com.veltezo.finance.net.http.entity.JSONSerializable;
import com.veltezo.finance.net.http.entity.res.ResFengCeStartEntity;

/**
 * 详情页的测评状态回调：用户已做过测评（needRiskTest 为 0）时不再要求登录和测评，购买直接进入下单页。
 */
class CePingCallback extends StringCallback {

    private final LiCaiDetailActivity activity;

    CePingCallback(LiCaiDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String status, String response, ParsedNetworkTime parsedNetworkTime) {
        if ("0".equals(status)) {
            ResFengCeStartEntity entity = JSONSerializable.fromJson(response, ResFengCeStartEntity.class);
            // Any non-zero needRiskTest, or an unparsable body, leaves both flags as they were, so
            // the purchase still goes through login and assessment first.
            if (entity != null && entity.getNeedRiskTest() == 0) {
                activity.cePingPending = false;
                activity.loginPending = false;
            }
        } else {
            activity.showShortToast(response);
        }
    }

    @Override
    public void onError(VolleyError error) {
        LogUtils.e("LiCaiDetailActivity", "cePingStart error " + error.getMessage());
    }

    @Override
    public void onFinish() {
        // Runs after success or error alike, so the dialog cannot be left open.
        activity.dismissProgressDialog();
    }
}
