/*
 * Handles the response for the account page's bottom floors. It only hands parsed floor data to
 * the fragment while the fragment is still attached. A non-zero status is shown as a toast. On
 * finish it clears UI that both the fragment and the refresh path may have started.
 */
package com.veltezo.finance.activity;

import com.android.volley.VolleyError;
import com.veltezo.paysdk.commons.LogUtils;
import com.veltezo.finance.net.http.ParsedNetworkTime;
import com.veltezo.finance.net.http.StringCallback;
import com.veltezo.finance.net.http.entity.JSONSerializable;
import com.veltezo.finance.net.http.entity.res.ResFirstPageContentEntity;

/**
 * 账户页底部楼层（layoutId 428）的回调：按楼层重建格子（登录时再取各格子的金额）；
 * 结束时关闭进度框，下拉刷新的请求收起刷新。
 */
class BottomLayoutCallback extends StringCallback {

    private final AccountFragmentTemp fragment;
    /**
     * True only for requests started by pull-to-refresh, the only case whose spinner must be
     * closed here.
     */
    private final boolean isRefresh;

    BottomLayoutCallback(AccountFragmentTemp fragment, boolean isRefresh) {
        this.fragment = fragment;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onSuccess(String status, String response, ParsedNetworkTime parsedNetworkTime) {
        // A detached fragment has no activity, so nothing is shown or rebuilt once the user has
        // left.
        if (fragment.getActivity() == null) {
            return;
        }
        if (!"0".equals(status)) {
            fragment.showShortToast(response);
            return;
        }
        ResFirstPageContentEntity entity = JSONSerializable.fromJson(response, ResFirstPageContentEntity.class);
        // A null entity or missing layout list leaves the current floors as they are.
        if (entity != null && entity.getLayoutList() != null) {
            fragment.handleFloorData(entity.getLayoutList());
        }
    }

    @Override
    public void onError(VolleyError error) {
        LogUtils.e("AccountFragmentTemp", "getButtomLayout error " + error.getMessage());
    }

    @Override
    public void onFinish() {
        // The progress dialog is closed whether the request succeeded or failed.
        if (fragment.homeActivity != null) {
            fragment.homeActivity.dismissProgressDialog();
        }
        // Non-refresh requests leave the refresh layout alone, so an unrelated load cannot
        // collapse a refresh in progress.
        if (isRefresh && fragment.refreshLayout != null) {
            fragment.refreshLayout.onRefreshComplete();
        }
    }
}
