/*
 * Handles the response with the account page's amounts. If the fragment is attached and the status
 * is "0", the parsed values are passed to refreshAdapters. An unparsable body leaves the cells
 * unchanged. Errors are only logged with their message.
 */
package com.veltezo.finance.activity;

import com.android.volley.VolleyError;
import com.veltezo.paysdk.commons.LogUtils;
import com.veltezo.finance.net.http.ParsedNetworkTime;
import com.veltezo.finance.net.http.StringCallback;
import com.veltezo.finance.net.http.entity.JSONSerializable;
import com.veltezo.finance.net.http.entity.res.ResAccountAllAmountsEntity;

/**
 * 账户页各格子金额的回调：金额按业务类型填进格子。
 */
class AllAmountsCallback extends StringCallback {

    private final AccountFragmentTemp fragment;

    AllAmountsCallback(AccountFragmentTemp fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String status, String response, ParsedNetworkTime parsedNetworkTime) {
        // A detached fragment has no views to fill, so the response is dropped.
        if (fragment.getActivity() == null || !"0".equals(status)) {
            return;
        }
        ResAccountAllAmountsEntity entity = JSONSerializable.fromJson(response, ResAccountAllAmountsEntity.class);
        if (entity != null) {
            fragment.refreshAdapters(entity.getValues());
        }
    }

    @Override
    public void onError(VolleyError error) {
        LogUtils.e("AccountFragmentTemp", "getAllAmounts error " + error.getMessage());
    }
}
