/*
 * Passes the carousel response to the fixed-income list fragment. When the fragment is attached,
 * the status is "0" and the body parses, showBanner receives the entity. Any other status, a parse
 * failure or a network error leaves the current banner unchanged; errors are only logged.
 */
package com.veltezo.finance.activity;

import com.android.volley.VolleyError;
import com.veltezo.paysdk.commons.LogUtils;
import com.veltezo.finance.net.http.ParsedNetworkTime;
import com.veltezo.finance.net.http.StringCallback;
import com.veltezo.finance.net.http.entity.JSONSerializable;
import com.veltezo.finance.net.http.entity.res.ResCarouselListEntity;

/**
 * 固收理财列表的轮播广告回调：广告交给页面显示。
 */
class LiCaiGuShouCarouselCallback extends StringCallback {

    private final LiCaiGuShouFragment fragment;

    LiCaiGuShouCarouselCallback(LiCaiGuShouFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String status, String response, ParsedNetworkTime parsedNetworkTime) {
        if (fragment.getActivity() == null || !"0".equals(status)) {
            return;
        }
        ResCarouselListEntity entity = JSONSerializable.fromJson(response, ResCarouselListEntity.class);
        if (entity != null) {
            fragment.showBanner(entity);
        }
    }

    @Override
    public void onError(VolleyError error) {
        LogUtils.e("LiCaiGuShouFragment", "getCarouselList error " + error.getMessage());
    }
}
