/*
 * Serves two callers, AccountFragmentTemp and PreOrderingActivity, chosen by the constructor used.
 * For the fragment, the total count goes to preOrderCount and orderCountView and sets
 * orderLayout's visibility. For the activity, the per-type orders go to updateCounts, the adapter
 * is notified, and failures show as a toast. onFinish clears the loading UI only for the activity.
 */
package com.veltezo.finance.activity;

import android.view.View;

import com.android.volley.VolleyError;
import com.veltezo.paysdk.commons.LogUtils;
import com.veltezo.finance.net.http.ParsedNetworkTime;
import com.veltezo.finance.net.http.StringCallback;
import com.veltezo.finance.net.http.entity.JSONSerializable;
import com.veltezo.finance.net.http.entity.res.ResPreOrderCountEntity;

/**
 * 待付款订单数量回调：订单页把各业务类型的数量写到对应的格子上；账户页显示待付款总数（有待付款时显示入口）。
 */
class PreOrderCountCallback extends StringCallback {

    /**
     * Only one of these two fields is set, by the constructor chosen, and the other stays null.
     */
    private PreOrderingActivity preOrderingActivity;

    private AccountFragmentTemp accountFragment;

    PreOrderCountCallback(PreOrderingActivity activity) {
        this.preOrderingActivity = activity;
    }

    PreOrderCountCallback(AccountFragmentTemp fragment) {
        this.accountFragment = fragment;
    }

    @Override
    public void onSuccess(String status, String response, ParsedNetworkTime parsedNetworkTime) {
        // A non-zero status or a detached fragment leaves the account page unchanged.
        if (accountFragment != null && accountFragment.getActivity() != null && "0".equals(status)) {
            ResPreOrderCountEntity entity = JSONSerializable.fromJson(response, ResPreOrderCountEntity.class);
            // A missing entity or total counts as 0; e.g. a null total shows 0 and hides
            // orderLayout.
            int count = entity == null || entity.getTotalCount() == null ? 0 : entity.getTotalCount();
            accountFragment.preOrderCount = count;
            accountFragment.orderCountView.setText(String.valueOf(count));
            accountFragment.orderLayout.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        }
        if (preOrderingActivity != null) {
            if ("0".equals(status)) {
                ResPreOrderCountEntity entity = JSONSerializable.fromJson(response, ResPreOrderCountEntity.class);
                if (entity != null && entity.getOrders() != null) {
                    preOrderingActivity.updateCounts(entity.getOrders());
                    preOrderingActivity.adapter.notifyDataSetChanged();
                }
            } else {
                // Only the activity caller sees failure toasts.
                preOrderingActivity.showShortToast(response);
            }
        }
    }

    @Override
    public void onError(VolleyError error) {
        LogUtils.e("PreOrderCountCallback", "getPreOrderCount error " + error.getMessage());
    }

    @Override
    public void onFinish() {
        if (preOrderingActivity != null) {
            preOrderingActivity.dismissProgressDialog();
            preOrderingActivity.refreshView.onRefreshComplete();
        }
    }
}
