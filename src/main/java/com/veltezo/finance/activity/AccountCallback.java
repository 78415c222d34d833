/*
 * Handles the account-information response for the wallet home fragment. When the status is "0"
 * and the body parses, a non-empty avatar address is stored in the activity cache under the host
 * package name and loaded into the avatar view. The user name is refreshed either way. Errors are
 * only logged with their message.
 */
package com.veltezo.finance.activity;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.veltezo.paysdk.commons.LogUtils;
import com.veltezo.finance.cache.ActivityCacheStore;
import com.veltezo.finance.net.NetConfig;
import com.veltezo.finance.net.http.ParsedNetworkTime;
import com.veltezo.finance.net.http.StringCallback;
import com.veltezo.finance.net.http.entity.JSONSerializable;
import com.veltezo.finance.net.http.entity.res.ResAccountEntity;

/**
 * 钱包首页账户信息的回调：保存并显示头像，刷新昵称。
 */
class AccountCallback extends StringCallback {

    private final WalletMainFragment fragment;

    AccountCallback(WalletMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String status, String response, ParsedNetworkTime parsedNetworkTime) {
        // Returns early once the fragment is detached from its activity, so no views are touched,
        // or when the server status is anything but "0".
        if (fragment.getActivity() == null || !"0".equals(status)) {
            return;
        }
        ResAccountEntity entity = JSONSerializable.fromJson(response, ResAccountEntity.class);
        if (entity == null) {
            return;
        }
        if (!TextUtils.isEmpty(entity.getFaceIMageUrl())) {
            ActivityCacheStore.saveFaceImageUrl(fragment.homeActivity.getPackageName(), entity.getFaceIMageUrl());
            fragment.avatarView.setImageUrl(entity.getFaceIMageUrl(), NetConfig.getInstance().getImageLoader());
        }
        fragment.updateUserName();
    }

    @Override
    public void onError(VolleyError error) {
        LogUtils.e("WalletMainFragment", "getAccountInformation error " + error.getMessage());
    }
}
