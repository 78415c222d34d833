/*
 * Reports the wallet opening outcome through onWalletOpenAccountCallback: the response and a null
 * error on success, or a null response and the VolleyError on failure. The processor's callback
 * field is read when the result arrives, not when the adapter is built.
 */
package com.veltezo.paysdk.net.http.request;

import com.android.volley.VolleyError;
import com.veltezo.paysdk.net.http.entity.res.WalletOpenAccountRes;

/**
 * 钱包开户的结果交给 OpenAccountCallback。
 */
class WalletOpenAccountHttpCallback implements HttpCallback<WalletOpenAccountRes> {

    private final WalletOpenAccountProcessor mProcessor;

    WalletOpenAccountHttpCallback(WalletOpenAccountProcessor processor) {
        mProcessor = processor;
    }

    @Override
    public void onSuccess(WalletOpenAccountRes response) {
        mProcessor.mCallback.onWalletOpenAccountCallback(response, null);
    }

    @Override
    public void onError(VolleyError error) {
        mProcessor.mCallback.onWalletOpenAccountCallback(null, error);
    }
}
