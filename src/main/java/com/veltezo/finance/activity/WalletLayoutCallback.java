/*
 * Receives the wallet home page's floor layout. On status "0" with a non-empty layout list, the
 * raw response is saved under "wallet_page_key" and the list is handed to the fragment's
 * parseLayoutList to rebuild the floors. Any other status shows the response text as a toast.
 */
package com.veltezo.finance.activity;

import com.android.volley.VolleyError;
import com.veltezo.paysdk.commons.LogUtils;
import com.veltezo.finance.cache.ActivityCacheStore;
import com.veltezo.finance.net.http.ParsedNetworkTime;
import com.veltezo.finance.net.http.StringCallback;
import com.veltezo.finance.net.http.entity.JSONSerializable;
import com.veltezo.finance.net.http.entity.res.ResFirstPageContentEntity;

/**
 * 钱包首页楼层布局（layoutId 429）的回调：按楼层重建页面，并把布局存入缓存，下次打开先按缓存显示；
 * 结束时关闭加载框并收起下拉刷新。
 */
class WalletLayoutCallback extends StringCallback {

    private final WalletMainFragment fragment;

    WalletLayoutCallback(WalletMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String status, String response, ParsedNetworkTime parsedNetworkTime) {
        // A fragment detached from its activity ignores the answer entirely, including the error
        // toast.
        if (fragment.getActivity() == null) {
            return;
        }
        if (!"0".equals(status)) {
            fragment.showShortToast(response);
            return;
        }
        ResFirstPageContentEntity entity = JSONSerializable.fromJson(response, ResFirstPageContentEntity.class);
        // The cache is written only when the layout list has entries, so an empty or unparsed
        // answer leaves the previously cached layout in place.
        if (entity != null && entity.getLayoutList() != null && entity.getLayoutList().size() > 0) {
            ActivityCacheStore.putCache(fragment.homeActivity.getPackageName(), "wallet_page_key", response);
            fragment.parseLayoutList(entity.getLayoutList());
        }
    }

    @Override
    public void onError(VolleyError error) {
        LogUtils.e("WalletMainFragment", "getWalletLayout error " + error.getMessage());
    }

    @Override
    public void onFinish() {
        // Both references are checked for null before use, so a missing activity or refresh view
        // is skipped rather than failing.
        if (fragment.homeActivity != null) {
            fragment.homeActivity.dismissLoadingDialog();
        }
        if (fragment.refreshView != null) {
            fragment.refreshView.onRefreshComplete();
        }
    }
}
