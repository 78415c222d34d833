/*
 * Handles the layout response for the ordering page. DiscoverLayoutResponseListener.changedLayout
 * checks the response against the stored layoutVersion and cacheKey and returns an entity only
 * when there is something to show. The version is then updated and the floors rendered. Errors are
 * only logged, and the pull-to-refresh view is completed when the request finishes.
 */
package com.veltezo.finance.activity;

import com.android.volley.VolleyError;
import com.veltezo.paysdk.commons.LogUtils;
import com.veltezo.finance.net.http.ParsedNetworkTime;
import com.veltezo.finance.net.http.StringCallback;
import com.veltezo.finance.net.http.entity.res.ResDiscoverContentEntity;

/**
 * 定制页楼层（布局15）回调：布局版本有变化时缓存并重新显示，已选的服务保持勾选。
 */
class FirstPageCallback extends StringCallback {

    private final UserOrderingActivity activity;

    FirstPageCallback(UserOrderingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String status, String response, ParsedNetworkTime parsedNetworkTime) {
        ResDiscoverContentEntity entity = DiscoverLayoutResponseListener.changedLayout(activity, activity.gson, status,
                response, activity.layoutVersion, activity.cacheKey);
        if (entity == null) {
            return;
        }
        // The new version is kept for the next comparison made in changedLayout.
        activity.layoutVersion = entity.getLayoutVersion();
        activity.renderFloors(entity.getLayoutList());
    }

    @Override
    public void onError(VolleyError error) {
        LogUtils.e("UserOrderingActivity", "getLayout error " + error.getMessage());
    }

    @Override
    public void onFinish() {
        activity.scrollView.onRefreshComplete();
    }
}
