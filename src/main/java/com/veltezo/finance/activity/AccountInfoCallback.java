/*
 * Handles the account-information response for the account page. A parsed entity updates the
 * account info object taken from the user manager. The real-name flag is copied every time. The
 * avatar address is copied, cached under the package name and shown only when it is non-empty. The
 * object is then passed to the data manager and the nickname is refreshed. For a refresh request,
 * onFinish also closes the progress dialog.
 */
package com.veltezo.finance.activity;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.veltezo.paysdk.commons.LogUtils;
import com.veltezo.finance.app.IApplication;
import com.veltezo.finance.bean.AccountInfo;
import com.veltezo.finance.cache.ActivityCacheStore;
import com.veltezo.finance.net.RequestManager;
import com.veltezo.finance.net.http.ParsedNetworkTime;
import com.veltezo.finance.net.http.StringCallback;
import com.veltezo.finance.net.http.entity.JSONSerializable;
import com.veltezo.finance.net.http.entity.res.ResAccountEntity;

/**
 * 账户页账户信息的回调：保存头像地址和实名状态，显示头像，刷新昵称；isRefresh 时结束时关闭进度框。
 */
class AccountInfoCallback extends StringCallback {

    private final AccountFragmentTemp fragment;
    /**
     * True when the request came from a refresh, so the progress dialog opened for it has to be
     * closed in onFinish.
     */
    private final boolean isRefresh;

    AccountInfoCallback(AccountFragmentTemp fragment, boolean isRefresh) {
        this.fragment = fragment;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onSuccess(String status, String response, ParsedNetworkTime parsedNetworkTime) {
        if (fragment.getActivity() == null || !"0".equals(status)) {
            return;
        }
        ResAccountEntity entity = JSONSerializable.fromJson(response, ResAccountEntity.class);
        if (entity == null) {
            return;
        }
        AccountInfo info = IApplication.getInstance().getUserManager().getAccountInfo();
        info.setRealName(entity.isRealName());
        if (!TextUtils.isEmpty(entity.getFaceIMageUrl())) {
            info.setFaceIMageUrl(entity.getFaceIMageUrl());
            ActivityCacheStore.saveFaceImageUrl(fragment.homeActivity.getPackageName(), entity.getFaceIMageUrl());
            fragment.avatarView.setImageUrl(entity.getFaceIMageUrl(), RequestManager.getInstance().getImageLoader());
        }
        // Stored only after both updates above, so the saved info carries the new real-name flag
        // and, if sent, the new avatar address.
        IApplication.getInstance().getDataManager().setAccountInfo(info);
        fragment.updateNickName();
    }

    @Override
    public void onError(VolleyError error) {
        LogUtils.e("AccountFragmentTemp", "getAccountInformation error " + error.getMessage());
    }

    @Override
    public void onFinish() {
        if (isRefresh && fragment.homeActivity != null) {
            fragment.homeActivity.dismissProgressDialog();
        }
    }
}
