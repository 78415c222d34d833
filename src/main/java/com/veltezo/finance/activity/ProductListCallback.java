/*
 * Handles one page reply for one of two fragment kinds, whichever the constructor set, while the
 * other field stays null. Each fragment keeps a requests array indexed by type that holds the
 * callback in flight, and only the callback stored there may apply its reply. On success the page
 * is shown, the last-page check runs and the page number advances. onFinish frees the slot if this
 * callback still owns it and ends the loading UI.
 */
package com.veltezo.finance.activity;

import com.android.volley.VolleyError;
import com.veltezo.paysdk.commons.LogUtils;
import com.veltezo.finance.app.BaseActivity;
import com.veltezo.finance.net.http.ParsedNetworkTime;
import com.veltezo.finance.net.http.StringCallback;
import com.veltezo.finance.net.http.entity.JSONSerializable;
import com.veltezo.finance.net.http.entity.res.ResLiCaiListEntity;
import com.veltezo.finance.pulltorefresh.PullToRefreshScrollView2;

/**
 * 牛变现、存证通列表一页的回调：显示并缓存这一页，到最后一页时标记该排序已加载完，页码加一；
 * 结束时放开加载标记、关闭进度框并收起下拉刷新。
 */
class ProductListCallback extends StringCallback {

    private LiCaiNiuBianXianFragment niuBianXian;
    private LiCaiCunZhengTongFragment cunZhengTong;
    /**
     * The index into the fragment's requests array and the argument to its paging methods.
     */
    private final int type;

    ProductListCallback(LiCaiNiuBianXianFragment fragment, int type) {
        this.niuBianXian = fragment;
        this.type = type;
    }

    ProductListCallback(LiCaiCunZhengTongFragment fragment, int type) {
        this.cunZhengTong = fragment;
        this.type = type;
    }

    @Override
    public void onSuccess(String status, String response, ParsedNetworkTime parsedNetworkTime) {
        // The activity is read from whichever fragment was given; a missing or finishing activity
        // drops the reply.
        BaseActivity activity = niuBianXian != null ? niuBianXian.activity : cunZhengTong.activity;
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // A reply that a refresh replaced is dropped.
        if ((niuBianXian != null ? niuBianXian.requests : cunZhengTong.requests)[type] != this) {
            return;
        }
        if (!"0".equals(status)) {
            activity.showShortToast(response);
            return;
        }
        ResLiCaiListEntity entity = JSONSerializable.fromJson(response, ResLiCaiListEntity.class);
        if (entity == null) {
            return;
        }
        if (niuBianXian != null) {
            niuBianXian.showProductList(entity, type);
            niuBianXian.markEndIfReached(type, entity.getTotalPage());
            niuBianXian.incrementPage(type);
        } else {
            cunZhengTong.bindProductList(entity, type);
            cunZhengTong.checkPageExhausted(type, entity.getTotalPage());
            cunZhengTong.incrementPage(type);
        }
    }

    @Override
    public void onError(VolleyError error) {
        LogUtils.e("ProductListCallback", "getPorductsList error " + error.getMessage());
    }

    @Override
    public void onFinish() {
        BaseActivity activity;
        PullToRefreshScrollView2 refreshView;
        if (niuBianXian != null) {
            // Cleared only while this callback still owns the slot, so a newer request started by
            // a refresh is not lost.
            if (niuBianXian.requests[type] == this) {
                niuBianXian.requests[type] = null;
            }
            activity = niuBianXian.activity;
            refreshView = niuBianXian.mPullToRefreshScrollView;
        } else {
            if (cunZhengTong.requests[type] == this) {
                cunZhengTong.requests[type] = null;
            }
            activity = cunZhengTong.activity;
            refreshView = cunZhengTong.refreshLayout;
        }
        if (activity != null) {
            activity.dismissProgressDialog();
        }
        // Runs even when the activity is gone.
        refreshView.onRefreshComplete();
    }
}
