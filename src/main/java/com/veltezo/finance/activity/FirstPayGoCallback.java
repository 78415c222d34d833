/*
 * Fills two amount blocks of the wallet page from a list of value items. Item 0 goes to the first
 * text and block, item 1 to the second, and any further items are ignored. A block gets a click
 * listener only when its item has a direct URL, tagged with channel 4 or 5. Nothing happens if the
 * fragment is detached, the status is not "0", or the body or its list fails to parse; errors are
 * only logged.
 */
package com.veltezo.finance.activity;

import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.veltezo.paysdk.commons.LogUtils;
import com.veltezo.finance.net.http.ParsedNetworkTime;
import com.veltezo.finance.net.http.StringCallback;
import com.veltezo.finance.net.http.entity.JSONSerializable;
import com.veltezo.finance.net.http.entity.res.ResFirstPayGoParamEntity;
import com.veltezo.finance.net.http.entity.res.ResFirstPayGoParamItemEntity;

import java.util.List;

/**
 * 首付出发额度的回调：第一项（可用额度）显示在第一块，第二项（待还金额）显示在第二块，点击各自打开链接。
 */
class FirstPayGoCallback extends StringCallback {

    private final WalletMainFragment fragment;
    private final TextView secondValueText;
    private final LinearLayout secondLayout;
    private final TextView firstValueText;
    private final LinearLayout firstLayout;

    FirstPayGoCallback(WalletMainFragment fragment, TextView secondValueText, LinearLayout secondLayout,
            TextView firstValueText, LinearLayout firstLayout) {
        this.fragment = fragment;
        this.secondValueText = secondValueText;
        this.secondLayout = secondLayout;
        this.firstValueText = firstValueText;
        this.firstLayout = firstLayout;
    }

    @Override
    public void onSuccess(String status, String response, ParsedNetworkTime parsedNetworkTime) {
        if (fragment.getActivity() == null || !"0".equals(status)) {
            return;
        }
        ResFirstPayGoParamEntity entity = JSONSerializable.fromJson(response, ResFirstPayGoParamEntity.class);
        if (entity == null || entity.getValues() == null) {
            return;
        }
        List<ResFirstPayGoParamItemEntity> values = entity.getValues();
        // The size checks let a one-item list fill only the first block; with an empty list both
        // blocks keep their previous text.
        if (values.size() >= 1) {
            show(values.get(0), firstValueText, firstLayout, 4);
        }
        if (values.size() >= 2) {
            show(values.get(1), secondValueText, secondLayout, 5);
        }
    }

    /**
     * The value text is set every time, but an empty URL leaves any listener set earlier on the
     * layout in place.
     */
    private void show(ResFirstPayGoParamItemEntity value, TextView text, LinearLayout layout, int channel) {
        text.setText(value.getValue());
        if (!TextUtils.isEmpty(value.getDirectUrl())) {
            layout.setOnClickListener(new ClickActionListener(fragment, value.getDirectUrl(), channel));
        }
    }

    @Override
    public void onError(VolleyError error) {
        LogUtils.e("WalletMainFragment", "getFisrtPayGoParams error " + error.getMessage());
    }
}
