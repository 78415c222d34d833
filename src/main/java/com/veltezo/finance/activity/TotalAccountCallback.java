/*
 * Handles the total-account reply for AccountFragmentTemp. The formatted amounts are stored in
 * assetsText and profitText even while the amounts are hidden, so the real values stay available
 * for later display. onFinish ends the pull-to-refresh.
 */
package com.veltezo.finance.activity;

import com.android.volley.VolleyError;
import com.veltezo.paysdk.commons.LogUtils;
import com.veltezo.finance.net.http.ParsedNetworkTime;
import com.veltezo.finance.net.http.StringCallback;
import com.veltezo.finance.net.http.entity.JSONSerializable;
import com.veltezo.finance.net.http.entity.res.ResTotalAccountEntity;

/**
 * 账户页总资产、昨日收益的回调：记下两个数字并显示（金额隐藏时仍显示星号）；结束时收起下拉刷新。
 */
class TotalAccountCallback extends StringCallback {

    private final AccountFragmentTemp fragment;

    TotalAccountCallback(AccountFragmentTemp fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String status, String response, ParsedNetworkTime parsedNetworkTime) {
        // If the fragment is detached or the status is not "0", both the stored texts and the
        // views are left as they were.
        if (fragment.getActivity() == null || !"0".equals(status)) {
            return;
        }
        ResTotalAccountEntity entity = JSONSerializable.fromJson(response, ResTotalAccountEntity.class);
        if (entity == null) {
            return;
        }
        fragment.assetsText = fragment.formatAmount(entity.getTotalAssert());
        fragment.profitText = fragment.formatAmount(entity.getTotalProfit());
        // While amountsHidden is set, the views show a fixed six-star mask instead of the numbers.
        if (fragment.amountsHidden) {
            fragment.assetsView.setText("******");
            fragment.profitView.setText("******");
        } else {
            fragment.assetsView.setText(fragment.assetsText);
            fragment.profitView.setText(fragment.profitText);
        }
    }

    @Override
    public void onError(VolleyError error) {
        LogUtils.e("AccountFragmentTemp", "getTotalAccount error " + error.getMessage());
    }

    @Override
    public void onFinish() {
        // The isRefreshing check limits onRefreshComplete to a refresh that is actually in
        // progress. The null check covers a layout that has not been created yet.
        if (fragment.refreshLayout != null && fragment.refreshLayout.isRefreshing()) {
            fragment.refreshLayout.onRefreshComplete();
        }
    }
}
