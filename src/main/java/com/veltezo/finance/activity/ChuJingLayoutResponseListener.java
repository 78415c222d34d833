/*
 * Turns the cross-border finance page layout into the rows of a message-style list. Each block
 * inside each floor becomes one row. The adapter is created on the first successful load and only
 * notified after that. The pull-to-refresh spinner is closed on every outcome.
 */
package com.veltezo.finance.activity;

import com.android.volley.VolleyError;
import com.google.gson.JsonObject;
import com.veltezo.paysdk.commons.LogUtils;
import com.veltezo.finance.adapter.MsgListAdapter;
import com.veltezo.finance.net.http.ParsedNetworkTime;
import com.veltezo.finance.net.http.StringCallback;
import com.veltezo.finance.net.http.entity.JSONSerializable;
import com.veltezo.finance.net.http.entity.res.ResDiscoverContentEntity;
import com.veltezo.finance.net.http.entity.res.ResDiscoverContentItemEntity;
import com.veltezo.finance.net.http.entity.res.ResDiscoverModelItemEntity;
import com.veltezo.finance.net.http.entity.res.ResMsgTotalItemEntity;

/**
 * 出境金融页布局（426）回调：每个格子成为列表的一行（名称、说明、链接）。
 */
class ChuJingLayoutResponseListener extends StringCallback {

    private final ChuJingJRActivity activity;

    ChuJingLayoutResponseListener(ChuJingJRActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String status, String response, ParsedNetworkTime parsedNetworkTime) {
        if (!"0".equals(status)) {
            activity.showShortToast(response);
            return;
        }
        ResDiscoverContentEntity entity = JSONSerializable.fromJson(response, ResDiscoverContentEntity.class);
        // Cleared only after a zero status, so a failed refresh keeps the old rows. A successful
        // but empty layout empties the list.
        activity.items.clear();
        if (entity != null && entity.getLayoutList() != null) {
            for (ResDiscoverContentItemEntity floor : entity.getLayoutList()) {
                // Floors without context or blocks are skipped rather than producing empty rows.
                if (floor.getFloorContext() == null || floor.getFloorContext().getCompContext() == null) {
                    continue;
                }
                for (ResDiscoverModelItemEntity block : floor.getFloorContext().getCompContext()) {
                    // Rows are built as JSON and parsed into ResMsgTotalItemEntity so they fit
                    // MsgListAdapter, so these keys must match that entity's fields.
                    JsonObject row = new JsonObject();
                    row.addProperty("title", block.getBlockName());
                    row.addProperty("content", block.getBlockDesc());
                    row.addProperty("url", block.getDirectUrl());
                    activity.items.add(JSONSerializable.fromJson(row.toString(), ResMsgTotalItemEntity.class));
                }
            }
        }
        // The adapter holds the same items list, so later loads only need notifyDataSetChanged.
        if (activity.adapter == null) {
            activity.adapter = new MsgListAdapter(activity, activity.items);
            activity.listView.setAdapter(activity.adapter);
        } else {
            activity.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(VolleyError error) {
        LogUtils.e("ChuJingJRActivity", "getLayout error " + error.getMessage());
    }

    @Override
    public void onFinish() {
        // Closes the refresh spinner after success or error.
        activity.refreshView.onRefreshComplete();
    }
}
