/*
 * Handles the product query for the floor. On status "0" it parses the body as
 * ResQueryProductsEntity and writes the first product's rate of return into the given TextView. A
 * network error is only logged and leaves the view unchanged.
 */
package com.veltezo.finance.activity;

import android.widget.TextView;

import com.android.volley.VolleyError;
import com.veltezo.paysdk.commons.LogUtils;
import com.veltezo.finance.net.http.ParsedNetworkTime;
import com.veltezo.finance.net.http.StringCallback;
import com.veltezo.finance.net.http.entity.JSONSerializable;
import com.veltezo.finance.net.http.entity.res.ResQueryProductsEntity;

/**
 * 旅财宝楼层的产品回调：在楼层上显示旅财宝的参考收益率。
 */
class VeltezoBaoDataCallback extends StringCallback {

    private final LiCaiFragmentNew fragment;
    private final TextView dataView;

    VeltezoBaoDataCallback(LiCaiFragmentNew fragment, TextView dataView) {
        this.fragment = fragment;
        this.dataView = dataView;
    }

    @Override
    public void onSuccess(String status, String response, ParsedNetworkTime parsedNetworkTime) {
        // Stops when the fragment is no longer attached to an activity, so no view is touched
        // after it has left. It also stops on any status other than "0".
        if (fragment.getActivity() == null || !"0".equals(status)) {
            return;
        }
        ResQueryProductsEntity entity = JSONSerializable.fromJson(response, ResQueryProductsEntity.class);
        // Only the first product is shown. An unparsed body, a null list or an empty list leaves
        // the text as it was.
        if (entity != null && entity.getProdList() != null && entity.getProdList().size() > 0) {
            dataView.setText(entity.getProdList().get(0).getRateReturn());
        }
    }

    @Override
    public void onError(VolleyError error) {
        LogUtils.e(fragment.TAG, "getVeltezoBaoData error " + error.getMessage());
    }
}
