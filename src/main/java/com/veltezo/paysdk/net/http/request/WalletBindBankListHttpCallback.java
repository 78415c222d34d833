/*
 * Hands the wallet card list outcome to onWalletBindBankListCallback, with exactly one argument
 * set: the response with a null error, or a null response with the VolleyError.
 * mProcessor.mCallback is looked up at call time, so it must be set before the reply.
 */
package com.veltezo.paysdk.net.http.request;

import com.android.volley.VolleyError;
import com.veltezo.paysdk.net.http.entity.res.WalletBindBankListRes;

/**
 * 钱包可用的银行卡交给 WallBindBankListCallback。
 */
class WalletBindBankListHttpCallback implements HttpCallback<WalletBindBankListRes> {

    private final WalletBindBankListProcessor mProcessor;

    WalletBindBankListHttpCallback(WalletBindBankListProcessor processor) {
        mProcessor = processor;
    }

    @Override
    public void onSuccess(WalletBindBankListRes response) {
        mProcessor.mCallback.onWalletBindBankListCallback(response, null);
    }

    @Override
    public void onError(VolleyError error) {
        mProcessor.mCallback.onWalletBindBankListCallback(null, error);
    }
}
