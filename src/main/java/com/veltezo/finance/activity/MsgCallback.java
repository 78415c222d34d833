/*
 * Applies one page of the message list reply to MsgTotalActivity's shared state: msgItems,
 * totalPages, currentPage, targetUrl and the adapter. The adapter is created on the first
 * successful page and after that is only notified. onFinish clears isLoading and the loading UI.
 */
package com.veltezo.finance.activity;

import android.view.View;

import com.android.volley.VolleyError;
import com.veltezo.paysdk.commons.LogUtils;
import com.veltezo.finance.adapter.MsgAdapter;
import com.veltezo.finance.net.http.ParsedNetworkTime;
import com.veltezo.finance.net.http.StringCallback;
import com.veltezo.finance.net.http.entity.JSONSerializable;
import com.veltezo.finance.net.http.entity.res.ResMsgTotalEntity;

/**
 * 消息列表一页的回调：clear 为 true（下拉刷新）时先清空已有消息；收到的一页接在后面，页码加一；没有消息时显示空页面。
 */
class MsgCallback extends StringCallback {

    private final MsgTotalActivity activity;

    private final boolean clear;

    MsgCallback(MsgTotalActivity activity, boolean clear) {
        this.activity = activity;
        this.clear = clear;
    }

    @Override
    public void onSuccess(String status, String response, ParsedNetworkTime parsedNetworkTime) {
        // A failure shows the body and leaves currentPage unchanged.
        if (!"0".equals(status)) {
            activity.showShortToast(response);
            return;
        }
        ResMsgTotalEntity entity = JSONSerializable.fromJson(response, ResMsgTotalEntity.class);
        if (entity == null) {
            return;
        }
        if (clear) {
            activity.msgItems.clear();
        }
        if (entity.getNotices() != null) {
            activity.msgItems.addAll(entity.getNotices());
        }
        // A missing total keeps the previous value instead of resetting it.
        if (entity.getTotalPage() != null) {
            activity.totalPages = entity.getTotalPage();
        }
        // Advances even when the page held no notices.
        activity.currentPage++;
        activity.targetUrl = entity.getMsitePostUrl();
        // The adapter is built over msgItems, so later changes to the list need only a notify.
        if (activity.msgAdapter == null) {
            activity.msgAdapter = new MsgAdapter(activity, activity.msgItems);
            activity.msgList.setAdapter(activity.msgAdapter);
        } else {
            activity.msgAdapter.notifyDataSetChanged();
        }
        // Computed after merging, so a refresh with no notices shows the empty layout, while an
        // empty later page keeps earlier items visible.
        boolean empty = activity.msgItems.isEmpty();
        activity.emptyLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
        activity.msgList.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onError(VolleyError error) {
        LogUtils.e("MsgTotalActivity", "getAllMsg error " + error.getMessage());
    }

    @Override
    public void onFinish() {
        activity.isLoading = false;
        activity.dismissLoadingDialog();
        activity.refreshView.onRefreshComplete();
    }
}
