/*
 * Handles the reply to LiCaiDetailActivity's product detail request. Status "0" has its body
 * parsed into ResLiCaiMainEntity and bound to the page, and any other status shows the body as a
 * toast. onFinish tears down the loading UI.
 */
package com.veltezo.finance.activity;

import com.android.volley.VolleyError;
import com.veltezo.paysdk.commons.LogUtils;
import com.veltezo.finance.net.http.ParsedNetworkTime;
import com.veltezo.finance.net.http.StringCallback;
import com.veltezo.finance.net.http.entity.JSONSerializable;
import com.veltezo.finance.net.http.entity.res.ResLiCaiMainEntity;

/**
 * 理财产品详情的回调：详情交给页面显示，失败时提示服务器的信息；结束时关闭进度框并收起下拉刷新。
 */
class LiCaiMainCallback extends StringCallback {

    private final LiCaiDetailActivity activity;

    LiCaiMainCallback(LiCaiDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String status, String response, ParsedNetworkTime parsedNetworkTime) {
        if ("0".equals(status)) {
            // A null parse result is ignored, so the page keeps what it showed before.
            ResLiCaiMainEntity entity = JSONSerializable.fromJson(response, ResLiCaiMainEntity.class);
            if (entity != null) {
                activity.bindData(entity);
            }
        } else {
            activity.showShortToast(response);
        }
    }

    @Override
    public void onError(VolleyError error) {
        LogUtils.e("LiCaiDetailActivity", "getLiCaiMainInfo error " + error.getMessage());
    }

    @Override
    public void onFinish() {
        // Clears both the progress dialog and the pull-to-refresh spinner so that neither stays on
        // screen.
        activity.dismissProgressDialog();
        activity.refreshLayout.onRefreshComplete();
    }
}
