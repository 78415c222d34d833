/*
 * Handles one page of the product list for a sort tab fixed at construction. Status "0" with a
 * parsable body shows the page, passes the total page count to markPageEnded and then increases
 * that tab's page number; other statuses show a toast. onFinish clears the loading flag, closes
 * the progress dialog if the activity exists and ends the refresh.
 */
package com.veltezo.finance.activity;

import com.android.volley.VolleyError;
import com.veltezo.paysdk.commons.LogUtils;
import com.veltezo.finance.net.http.ParsedNetworkTime;
import com.veltezo.finance.net.http.StringCallback;
import com.veltezo.finance.net.http.entity.JSONSerializable;
import com.veltezo.finance.net.http.entity.res.ResLiCaiListEntity;

/**
 * 固收理财列表一页的回调：显示并缓存这一页，到最后一页时标记该排序已加载完，页码加一；
 * 结束时放开加载标记、关闭进度框并收起下拉刷新。
 */
class LiCaiGuShouProductsCallback extends StringCallback {

    private final LiCaiGuShouFragment fragment;
    private final int tabType;

    LiCaiGuShouProductsCallback(LiCaiGuShouFragment fragment, int tabType) {
        this.fragment = fragment;
        this.tabType = tabType;
    }

    @Override
    public void onSuccess(String status, String response, ParsedNetworkTime parsedNetworkTime) {
        if (fragment.getActivity() == null) {
            return;
        }
        if ("0".equals(status)) {
            ResLiCaiListEntity entity = JSONSerializable.fromJson(response, ResLiCaiListEntity.class);
            if (entity != null) {
                fragment.showProductList(entity, tabType);
                fragment.markPageEnded(tabType, entity.getTotalPage());
                // The page number only increases after a successful parse, so a failed page is
                // requested again with the same number.
                fragment.increasePage(tabType);
            }
        } else {
            fragment.showShortToast(response);
        }
    }

    @Override
    public void onError(VolleyError error) {
        LogUtils.e("LiCaiGuShouFragment", "getPorductsList error " + error.getMessage());
    }

    @Override
    public void onFinish() {
        // Cleared in onFinish rather than onSuccess, so failed requests reset it too.
        fragment.loading = false;
        if (fragment.activity != null) {
            fragment.activity.dismissProgressDialog();
        }
        fragment.pullRefreshView.onRefreshComplete();
    }
}
