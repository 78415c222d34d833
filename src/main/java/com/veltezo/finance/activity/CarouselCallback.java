/*
 * Receives the carousel ad list for one of two list fragments and passes it to whichever fragment
 * built this callback. Failure statuses and null bodies are dropped silently. Network errors are
 * only logged.
 */
package com.veltezo.finance.activity;

import com.android.volley.VolleyError;
import com.veltezo.paysdk.commons.LogUtils;
import com.veltezo.finance.net.http.ParsedNetworkTime;
import com.veltezo.finance.net.http.StringCallback;
import com.veltezo.finance.net.http.entity.JSONSerializable;
import com.veltezo.finance.net.http.entity.res.ResCarouselListEntity;

/**
 * 牛变现、存证通列表的轮播广告回调：广告交给页面显示。
 */
class CarouselCallback extends StringCallback {

    /**
     * Only one of these two fields is set, depending on which constructor was used, and the other
     * stays null.
     */
    private LiCaiNiuBianXianFragment niuBianXian;
    private LiCaiCunZhengTongFragment cunZhengTong;

    CarouselCallback(LiCaiNiuBianXianFragment fragment) {
        this.niuBianXian = fragment;
    }

    CarouselCallback(LiCaiCunZhengTongFragment fragment) {
        this.cunZhengTong = fragment;
    }

    @Override
    public void onSuccess(String status, String response, ParsedNetworkTime parsedNetworkTime) {
        if (!"0".equals(status)) {
            return;
        }
        ResCarouselListEntity entity = JSONSerializable.fromJson(response, ResCarouselListEntity.class);
        if (entity == null) {
            return;
        }
        // The getActivity check skips fragments that have been detached since the request started.
        if (niuBianXian != null && niuBianXian.getActivity() != null) {
            niuBianXian.showCarousel(entity);
        } else if (cunZhengTong != null && cunZhengTong.getActivity() != null) {
            cunZhengTong.showCarousel(entity);
        }
    }

    @Override
    public void onError(VolleyError error) {
        LogUtils.e("CarouselCallback", "getCarouselList error " + error.getMessage());
    }
}
