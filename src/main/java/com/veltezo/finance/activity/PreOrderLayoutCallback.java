/*
 * Rebuilds PreOrderingActivity's grid from the layout reply, adding one item through addItem for
 * each block of every floor, and then starts the pre-order count request. The loaded flag records
 * that this chain began, so that onFinish does its own cleanup only when it did not.
 */
package com.veltezo.finance.activity;

import com.android.volley.VolleyError;
import com.veltezo.paysdk.commons.LogUtils;
import com.veltezo.finance.net.http.ParsedNetworkTime;
import com.veltezo.finance.net.http.StringCallback;
import com.veltezo.finance.net.http.entity.JSONSerializable;
import com.veltezo.finance.net.http.entity.res.ResDiscoverContentEntity;
import com.veltezo.finance.net.http.entity.res.ResDiscoverContentItemEntity;
import com.veltezo.finance.net.http.entity.res.ResDiscoverModelItemEntity;

/**
 * 订单页布局（40）回调：每个格子是一种订单（名称、说明、图标、链接、业务类型），格子建好后再取各类订单的待付款数量。
 */
class PreOrderLayoutCallback extends StringCallback {

    private final PreOrderingActivity activity;

    /**
     * Passed unchanged to loadPreOrderCount.
     */
    private final boolean showLoading;

    private boolean loaded;

    PreOrderLayoutCallback(PreOrderingActivity activity, boolean showLoading) {
        this.activity = activity;
        this.showLoading = showLoading;
    }

    @Override
    public void onSuccess(String status, String response, ParsedNetworkTime parsedNetworkTime) {
        // On failure the items are left as they were and no count request is sent.
        if (!"0".equals(status)) {
            activity.showShortToast(response);
            return;
        }
        ResDiscoverContentEntity entity = JSONSerializable.fromJson(response, ResDiscoverContentEntity.class);
        // Cleared even when parsing gives null, so an unreadable reply empties the grid.
        activity.items.clear();
        if (entity != null && entity.getLayoutList() != null) {
            for (ResDiscoverContentItemEntity floor : entity.getLayoutList()) {
                // Floors with no context or no block list are skipped without affecting the rest.
                if (floor.getFloorContext() == null || floor.getFloorContext().getCompContext() == null) {
                    continue;
                }
                for (ResDiscoverModelItemEntity block : floor.getFloorContext().getCompContext()) {
                    activity.addItem(block.getBlockName(), block.getBlockDesc(), block.getBizType(),
                            block.getPhotoUrl(), block.getDirectUrl(), block.getCssNo());
                }
            }
        }
        activity.adapter.notifyDataSetChanged();
        // Set only on a successful status, so failures and errors fall through to onFinish's
        // cleanup.
        loaded = true;
        activity.loadPreOrderCount(showLoading);
    }

    @Override
    public void onError(VolleyError error) {
        LogUtils.e("PreOrderingActivity", "getLayout error " + error.getMessage());
    }

    @Override
    public void onFinish() {
        // 数量请求发出后由它的回调结束刷新
        if (!loaded) {
            activity.dismissProgressDialog();
            activity.refreshView.onRefreshComplete();
        }
    }
}
