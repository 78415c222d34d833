package com.veltezo.finance.activity;

import com.android.volley.VolleyError;
import com.veltezo.paysdk.commons.LogUtils;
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
        if (!"0".equals(status)) {
            activity.showShortToast(response);
            return;
        }
        ResDiscoverContentEntity entity = activity.gson.fromJson(response, ResDiscoverContentEntity.class);
        if (entity == null || (entity.getLayoutVersion() != null && entity.getLayoutVersion().equals(activity.layoutVersion))) {
            return;
        }
        ActivityCacheStore.putString(activity.getPackageName(), activity.cacheKey, response);
        activity.layoutVersion = entity.getLayoutVersion();
        activity.renderLayout(entity.getLayoutList());
    }

    @Override
    public void onError(VolleyError error) {
        LogUtils.e("DiscoverActivity", "getLayout error " + error.getMessage());
    }

    @Override
    public void onFinish() {
        activity.dismissLoadingDialog();
        activity.refreshView.onRefreshComplete();
    }
}
