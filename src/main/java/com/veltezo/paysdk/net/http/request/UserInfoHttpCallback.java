/*
 * Calls onUserInfoBack with the response on success and with null on failure; the VolleyError is
 * discarded, so the receiver cannot tell a network error from a server error.
 */
package com.veltezo.paysdk.net.http.request;

import com.android.volley.VolleyError;
import com.veltezo.paysdk.net.http.entity.res.UserInfoRes;

/**
 * 用户的实名信息交给 GetUserInfoCallback；失败时为 null。
 */
class UserInfoHttpCallback implements HttpCallback<UserInfoRes> {

    private final GetUserInfoProcessor mProcessor;

    UserInfoHttpCallback(GetUserInfoProcessor processor) {
        mProcessor = processor;
    }

    @Override
    public void onSuccess(UserInfoRes response) {
        mProcessor.mCallback.onUserInfoBack(response);
    }

    @Override
    public void onError(VolleyError error) {
        mProcessor.mCallback.onUserInfoBack(null);
    }
}
