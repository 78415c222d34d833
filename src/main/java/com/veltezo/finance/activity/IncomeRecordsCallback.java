/*
 * Carries the requested type through the request so that bindIncomeRecords knows which chart the
 * data belongs to. Status "0" with a parsable body binds the data, other statuses show the
 * response text as a toast, and a parse failure is silent. Errors are logged without details, and
 * the loading dialog is dismissed when the request finishes.
 */
package com.veltezo.finance.activity;

import com.android.volley.VolleyError;
import com.veltezo.paysdk.commons.LogUtils;
import com.veltezo.finance.net.http.ParsedNetworkTime;
import com.veltezo.finance.net.http.StringCallback;
import com.veltezo.finance.net.http.entity.JSONSerializable;
import com.veltezo.finance.net.http.entity.res.ResIncomeRecordsEntity;

/**
 * 收益/奖励图表和标题的回调：绑定到页面；失败时提示原因。
 */
class IncomeRecordsCallback extends StringCallback {

    private final TunNiuBaoBillChangedActivity activity;
    private final int type;

    IncomeRecordsCallback(TunNiuBaoBillChangedActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onSuccess(String status, String response, ParsedNetworkTime parsedNetworkTime) {
        if ("0".equals(status)) {
            ResIncomeRecordsEntity result = JSONSerializable.fromJson(response, ResIncomeRecordsEntity.class);
            if (result != null) {
                activity.bindIncomeRecords(result, type);
            }
        } else {
            activity.showToast(response);
        }
    }

    @Override
    public void onError(VolleyError error) {
        LogUtils.e("TunNiuBaoBillChangedActivity", "getIncomeRecords error");
    }

    @Override
    public void onFinish() {
        activity.dismissLoadingDialog();
    }
}
