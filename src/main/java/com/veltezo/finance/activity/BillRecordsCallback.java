/*
 * Handles one page of income or reward records for the bill-change activity. On status "0" the
 * parsed result goes to bindBillRecords together with the asset type. Any other status shows the
 * response body as a toast. Network errors are only logged, and onFinish closes the loading
 * dialog.
 */
package com.veltezo.finance.activity;

import com.android.volley.VolleyError;
import com.veltezo.paysdk.commons.LogUtils;
import com.veltezo.finance.net.http.ParsedNetworkTime;
import com.veltezo.finance.net.http.StringCallback;
import com.veltezo.finance.net.http.entity.JSONSerializable;
import com.veltezo.finance.net.http.entity.res.ResNiuBillEntity;

/**
 * 收益明细（5）/奖励明细（6）一页记录的回调：绑定到对应列表；失败时提示原因。
 */
class BillRecordsCallback extends StringCallback {

    private final TunNiuBaoBillChangedActivity activity;
    /**
     * The asset type the request was made for, passed back so the activity binds the page to the
     * matching list.
     */
    private final String assetType;

    BillRecordsCallback(TunNiuBaoBillChangedActivity activity, String assetType) {
        this.activity = activity;
        this.assetType = assetType;
    }

    @Override
    public void onSuccess(String status, String response, ParsedNetworkTime parsedNetworkTime) {
        if ("0".equals(status)) {
            ResNiuBillEntity result = JSONSerializable.fromJson(response, ResNiuBillEntity.class);
            if (result != null) {
                activity.bindBillRecords(result, assetType);
            }
        } else {
            activity.showToast(response);
        }
    }

    @Override
    public void onError(VolleyError error) {
        LogUtils.e("TunNiuBaoBillChangedActivity", "getIncomeOrRewards error");
    }

    @Override
    public void onFinish() {
        activity.dismissLoadingDialog();
    }
}
