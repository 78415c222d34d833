/*
 * Handles the answer to a request that clears a new-item badge on the wallet home page. Only a
 * zero status while the fragment is attached hides the badge for goneBizType. Other outcomes are
 * logged and leave the badge showing.
 */
package com.veltezo.finance.activity;

import android.view.View;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.veltezo.paysdk.commons.LogUtils;
import com.veltezo.finance.net.http.ParsedNetworkTime;
import com.veltezo.finance.net.http.StringCallback;

/**
 * 清除新消息标记的回调：登录后要清除的业务（goneBizType）清除成功时收起它的标记。
 */
class ClearNewItemsCallback extends StringCallback {

    private final WalletMainFragment fragment;

    ClearNewItemsCallback(WalletMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String status, String response, ParsedNetworkTime parsedNetworkTime) {
        // A detached fragment is handled like a failure, so no view is touched after the user
        // leaves.
        if (fragment.getActivity() == null || !"0".equals(status)) {
            LogUtils.e("WalletMainFragment", "clearNewItems failed " + response);
            return;
        }
        // The badge is found by its tag among newItemBadges. A missing badge is skipped.
        ImageView badge = fragment.findImageByTag(fragment.newItemBadges, fragment.goneBizType);
        if (badge != null) {
            badge.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(VolleyError error) {
        LogUtils.e("WalletMainFragment", "clearNewItems error " + error.getMessage());
    }
}
