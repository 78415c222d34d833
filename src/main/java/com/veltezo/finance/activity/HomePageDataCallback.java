/*
 * Follows the same path for the finance tab. A detached fragment returns early, and a non-"0"
 * status is shown as a toast through homeActivity. A parsed non-empty layout list goes to
 * setLayoutData with false and is then saved as a string under getCacheKey. Errors are only
 * logged. onFinish closes the loading dialog if homeActivity exists and then completes the
 * refresh.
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
 * 理财页楼层布局（layoutId 430）的回调：按楼层重建页面，并把布局存入缓存，下次打开先按缓存显示；
 * 结束时关闭加载框并收起下拉刷新。
 */
class HomePageDataCallback extends StringCallback {

    private final LiCaiFragmentNew fragment;

    HomePageDataCallback(LiCaiFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String status, String response, ParsedNetworkTime parsedNetworkTime) {
        if (fragment.getActivity() == null) {
            return;
        }
        if (!"0".equals(status)) {
            fragment.homeActivity.showShortToast(response);
            return;
        }
        ResFirstPageContentEntity entity = JSONSerializable.fromJson(response, ResFirstPageContentEntity.class);
        if (entity != null && entity.getLayoutList() != null && entity.getLayoutList().size() > 0) {
            // Here the display comes before the cache write, and the raw response text, not the
            // parsed entity, is what gets stored.
            fragment.setLayoutData(entity.getLayoutList(), false);
            ActivityCacheStore.putString(fragment.homeActivity.getPackageName(), fragment.getCacheKey(), response);
        }
    }

    @Override
    public void onError(VolleyError error) {
        LogUtils.e(fragment.TAG, "getHomePageContent error " + error.getMessage());
    }

    @Override
    public void onFinish() {
        if (fragment.homeActivity != null) {
            fragment.homeActivity.dismissLoadingDialog();
        }
        // There is no null check here, so pullRefreshView must be set before any request using
        // this callback is sent.
        fragment.pullRefreshView.onRefreshComplete();
    }
}
