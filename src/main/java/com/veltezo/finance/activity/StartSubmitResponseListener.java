/*
 * Handles the reply when CePingStartActivity submits the risk assessment. On status "0" it shows
 * the returned title and risk level, sets RESULT_OK and finishes. On any other status it shows the
 * response as a toast and keeps the page open.
 */
package com.veltezo.finance.activity;

import android.app.Activity;

import com.android.volley.VolleyError;
import com.veltezo.paysdk.commons.LogUtils;
import com.veltezo.finance.net.http.ParsedNetworkTime;
import com.veltezo.finance.net.http.StringCallback;
import com.veltezo.finance.net.http.entity.JSONSerializable;
import com.veltezo.finance.net.http.entity.res.ResFengCeSubmitEntity;

/**
 * 开始测评页提交分数的回调：提交成功后提示风险等级，以 RESULT_OK 关闭页面（详情页据此不再要求测评）。
 */
class StartSubmitResponseListener extends StringCallback {

    private final CePingStartActivity activity;

    StartSubmitResponseListener(CePingStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String status, String response, ParsedNetworkTime parsedNetworkTime) {
        if ("0".equals(status)) {
            ResFengCeSubmitEntity entity = JSONSerializable.fromJson(response, ResFengCeSubmitEntity.class);
            if (entity != null) {
                activity.titleText.setText(entity.getRiskPageTitle());
                activity.showShortToast(entity.getRiskLevelDesc());
            }
            // RESULT_OK is set and the page finishes even when the body fails to parse, so the
            // caller treats the submission as successful based on the status alone.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            activity.showShortToast(response);
        }
    }

    @Override
    public void onError(VolleyError error) {
        LogUtils.e("CePingStartActivity", "cePingSubmit error " + error.getMessage());
    }

    /**
     * The loading dialog is dismissed here, so both the success path and the failure path close
     * it.
     */
    @Override
    public void onFinish() {
        activity.dismissLoadingDialog();
    }
}
