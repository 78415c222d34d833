/*
 * Handles the product-list reply for one section of LiCaiFragmentNew. The index and layout type
 * are captured when the request is made, so the parsed list goes to the section that asked for it.
 */
package com.veltezo.finance.activity;

import com.android.volley.VolleyError;
import com.veltezo.paysdk.commons.LogUtils;
import com.veltezo.finance.net.http.ParsedNetworkTime;
import com.veltezo.finance.net.http.StringCallback;
import com.veltezo.finance.net.http.entity.JSONSerializable;
import com.veltezo.finance.net.http.entity.res.ResQueryProductsEntity;

/**
 * 产品楼层（定期、债权转让、基金）的产品回调：产品交给页面填入该楼层。
 */
class ProductsDataCallback extends StringCallback {

    private final LiCaiFragmentNew fragment;
    private final int index;
    private final LayoutType type;

    ProductsDataCallback(LiCaiFragmentNew fragment, int index, LayoutType type) {
        this.fragment = fragment;
        this.index = index;
        this.type = type;
    }

    @Override
    public void onSuccess(String status, String response, ParsedNetworkTime parsedNetworkTime) {
        // The reply is dropped if the fragment is detached or the status is anything other than
        // "0". Nothing is shown for a failed query.
        if (fragment.getActivity() == null || !"0".equals(status)) {
            return;
        }
        ResQueryProductsEntity entity = JSONSerializable.fromJson(response, ResQueryProductsEntity.class);
        // If parsing returns nothing or the list is missing, the section is left untouched.
        if (entity != null && entity.getProdList() != null) {
            fragment.setProductsData(entity.getProdList(), index, type);
        }
    }

    @Override
    public void onError(VolleyError error) {
        LogUtils.e(fragment.TAG, "queryProductsData error " + error.getMessage());
    }
}
