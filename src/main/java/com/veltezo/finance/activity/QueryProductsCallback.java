/*
 * Handles a product-list reply for one section of PortalFragmentTemp. The index and type are fixed
 * at construction, so the parsed list is routed back through access$3300 to the section that made
 * the query.
 */
package com.veltezo.finance.activity;

import com.android.volley.VolleyError;
import com.veltezo.paysdk.commons.LogUtils;
import com.veltezo.finance.net.http.ParsedNetworkTime;
import com.veltezo.finance.net.http.StringCallback;
import com.veltezo.finance.net.http.entity.JSONSerializable;
import com.veltezo.finance.net.http.entity.res.ResQueryProductsEntity;

/**
 * 首页产品楼层的产品回调：产品交给发起查询的那个楼层显示。
 */
class QueryProductsCallback extends StringCallback {

    private final PortalFragmentTemp fragment;
    private final int index;
    private final LayoutType type;

    QueryProductsCallback(PortalFragmentTemp fragment, int index, LayoutType type) {
        this.fragment = fragment;
        this.index = index;
        this.type = type;
    }

    @Override
    public void onSuccess(String status, String response, ParsedNetworkTime parsedNetworkTime) {
        // A detached fragment or a status other than "0" ends here silently. Only onError writes
        // to the log.
        if (fragment.getActivity() == null || !"0".equals(status)) {
            return;
        }
        ResQueryProductsEntity entity = JSONSerializable.fromJson(response, ResQueryProductsEntity.class);
        // Both a null entity and a null list are skipped, so access$3300 is only ever given a
        // non-null list.
        if (entity != null && entity.getProdList() != null) {
            PortalFragmentTemp.access$3300(fragment, entity.getProdList(), index, type);
        }
    }

    @Override
    public void onError(VolleyError error) {
        LogUtils.e(fragment.TAG, "queryProducts error " + error.getMessage());
    }
}
