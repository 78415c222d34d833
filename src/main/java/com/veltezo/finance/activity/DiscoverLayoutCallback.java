/*
 * Handles the ordering page's layout response using the shared check in
 * DiscoverLayoutResponseListener. Only a changed layout is stored and rendered. The progress
 * dialog and refresh spinner close on every outcome.
 */
package com.veltezo.finance.activity;

import com.android.volley.VolleyError;
import com.veltezo.paysdk.commons.LogUtils;
import com.veltezo.finance.net.http.ParsedNetworkTime;
import com.veltezo.finance.net.http.StringCallback;
import com.veltezo.finance.net.http.entity.res.ResDiscoverContentEntity;

/**
 * 发现内容页布局（15）回调：布局版本有变化时缓存新布局并重新显示。
 */
class DiscoverLayoutCallback extends StringCallback {

    private final OrderingActivity activity;

    DiscoverLayoutCallback(OrderingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String status, String response, ParsedNetworkTime parsedNetworkTime) {
        // A null return covers a failure status (already toasted), an unparsable body and an
        // unchanged version.
        ResDiscoverContentEntity entity = DiscoverLayoutResponseListener.changedLayout(activity, activity.gson, status,
                response, activity.layoutVersion, activity.cacheKey);
        if (entity == null) {
            return;
        }
        // The version is updated before rendering so the next response with the same version is
        // skipped.
        activity.layoutVersion = entity.getLayoutVersion();
        activity.renderSections(entity.getLayoutList());
    }

    @Override
    public void onError(VolleyError error) {
        LogUtils.e("OrderingActivity", "getLayout error " + error.getMessage());
    }

    /**
     * Closes the progress dialog and the refresh spinner after success or error.
     */
    @Override
    public void onFinish() {
        activity.dismissProgressDialog();
        activity.refreshView.onRefreshComplete();
    }
}
