/*
 * Handles the home page layout response. On status "0" with a non-empty layout list, it stores the
 * raw response under the fragment's cache key and then rebuilds the floors through a static
 * PortalFragmentTemp helper with the flag true. A non-"0" status shows the response as a toast,
 * and an empty or unparsable list changes nothing. onFinish closes the loading dialog and the
 * pull-to-refresh indicator, each only if it exists.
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
 * 首页楼层布局（layoutId 21）的回调：布局存入缓存，按楼层重建页面（产品楼层排版后按可视范围加载）；
 * 结束时关闭加载框并收起下拉刷新。
 */
class HomeContentCallback extends StringCallback {

    private final PortalFragmentTemp fragment;

    HomeContentCallback(PortalFragmentTemp fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String status, String response, ParsedNetworkTime parsedNetworkTime) {
        // A detached fragment ignores the response.
        if (fragment.getActivity() == null) {
            return;
        }
        if (!"0".equals(status)) {
            fragment.showShortToast(response);
            return;
        }
        ResFirstPageContentEntity entity = JSONSerializable.fromJson(response, ResFirstPageContentEntity.class);
        if (entity != null && entity.getLayoutList() != null && entity.getLayoutList().size() > 0) {
            // Caching only happens for a non-empty list, so an empty response cannot replace a
            // good cached layout.
            ActivityCacheStore.put(fragment.activity.getPackageName(), fragment.getCacheKey(), response);
            PortalFragmentTemp.access$3400(fragment, entity.getLayoutList(), true);
        }
    }

    @Override
    public void onError(VolleyError error) {
        LogUtils.e(fragment.TAG, "getHomePageContent error " + error.getMessage());
    }

    @Override
    public void onFinish() {
        if (fragment.activity != null) {
            fragment.activity.dismissLoadingDialog();
        }
        if (fragment.pullToRefreshView != null) {
            fragment.pullToRefreshView.onRefreshComplete();
        }
    }
}
