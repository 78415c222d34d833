/*
 * Handles the discover page's layout response and provides the version check it shares with
 * DiscoverLayoutCallback. A failure is toasted. A layout whose version differs from the shown one
 * is cached and rendered, and an unchanged one is ignored. The loading dialog and refresh spinner
 * close on every outcome.
 */
package com.veltezo.finance.activity;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.veltezo.paysdk.commons.LogUtils;
import com.veltezo.finance.app.BaseActivity;
import com.veltezo.finance.cache.ActivityCacheStore;
import com.veltezo.finance.net.http.ParsedNetworkTime;
import com.veltezo.finance.net.http.StringCallback;
import com.veltezo.finance.net.http.entity.res.ResDiscoverContentEntity;

/**
 * 发现页布局（15）回调：布局版本有变化时缓存新布局并重新显示。
 */
class DiscoverLayoutResponseListener extends StringCallback {

    private final DiscoverActivity activity;

    DiscoverLayoutResponseListener(DiscoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String status, String response, ParsedNetworkTime parsedNetworkTime) {
        ResDiscoverContentEntity entity = changedLayout(activity, activity.gson, status, response,
                activity.layoutVersion, activity.cacheKey);
        if (entity == null) {
            return;
        }
        // Stored before rendering, so a later response with the same version is not drawn again.
        activity.layoutVersion = entity.getLayoutVersion();
        activity.renderLayout(entity.getLayoutList());
    }

    /**
     * A layout answer: a failure is toasted; a layout whose version differs from the shown one is cached under
     * cacheKey and returned, else null.
     */
    static ResDiscoverContentEntity changedLayout(BaseActivity activity, Gson gson, String status, String response,
            String layoutVersion, String cacheKey) {
        if (!"0".equals(status)) {
            activity.showShortToast(response);
            return null;
        }
        ResDiscoverContentEntity entity = gson.fromJson(response, ResDiscoverContentEntity.class);
        // Example: shown "v3" with "v3" returned gives null and no cache write. "v4" is cached and
        // returned. A null version in the response always counts as changed.
        if (entity == null || (entity.getLayoutVersion() != null && entity.getLayoutVersion().equals(layoutVersion))) {
            return null;
        }
        // The raw response text is cached, under the package name and cacheKey, only after the
        // version check.
        ActivityCacheStore.putString(activity.getPackageName(), cacheKey, response);
        return entity;
    }

    @Override
    public void onError(VolleyError error) {
        LogUtils.e("DiscoverActivity", "getLayout error " + error.getMessage());
    }

    @Override
    public void onFinish() {
        // Closes the loading dialog and the refresh spinner after success or error.
        activity.dismissLoadingDialog();
        activity.refreshView.onRefreshComplete();
    }
}
