/*
 * Sets each new-content badge on the wallet home page from the modules reply. Each module's
 * bizType picks a badge from the given list through findImageByTag, and modules with no matching
 * badge are skipped. A badge shows only when its module has news and its bizType differs from
 * goneBizType.
 */
package com.veltezo.finance.activity;

import android.view.View;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.veltezo.paysdk.commons.LogUtils;
import com.veltezo.finance.net.http.ParsedNetworkTime;
import com.veltezo.finance.net.http.StringCallback;
import com.veltezo.finance.net.http.entity.JSONSerializable;
import com.veltezo.finance.net.http.entity.res.ResNewItemsEntity;
import com.veltezo.finance.net.http.entity.res.ResNewItemsInnerItemEntity;

import java.util.List;

/**
 * 钱包首页新消息的回调：有新内容的业务显示标记（正待清除的业务除外）。
 */
class NetItemsCallback extends StringCallback {

    private final WalletMainFragment fragment;
    private final List<ImageView> badges;

    NetItemsCallback(WalletMainFragment fragment, List<ImageView> badges) {
        this.fragment = fragment;
        this.badges = badges;
    }

    @Override
    public void onSuccess(String status, String response, ParsedNetworkTime parsedNetworkTime) {
        // The reply is dropped when the fragment is detached or the status is not "0", and the
        // badges keep their previous state.
        if (fragment.getActivity() == null || !"0".equals(status)) {
            return;
        }
        ResNewItemsEntity entity = JSONSerializable.fromJson(response, ResNewItemsEntity.class);
        if (entity == null || entity.getModules() == null) {
            return;
        }
        for (ResNewItemsInnerItemEntity module : entity.getModules()) {
            ImageView badge = fragment.findImageByTag(badges, module.getBizType());
            if (badge != null) {
                // E.g. a module with news whose bizType equals goneBizType still has its badge
                // hidden.
                boolean show = module.isHasnew() && !module.getBizType().equals(fragment.goneBizType);
                badge.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public void onError(VolleyError error) {
        LogUtils.e("WalletMainFragment", "getNetItems error " + error.getMessage());
    }
}
