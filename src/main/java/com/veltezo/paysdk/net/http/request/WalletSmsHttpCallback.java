/*
 * Maps the wallet SMS result to onWalletSmsCallback: the response with a null error on success, or
 * a null response with the VolleyError on failure. mProcessor.mCallback is read each time.
 */
package com.veltezo.paysdk.net.http.request;

import com.android.volley.VolleyError;
import com.veltezo.paysdk.net.http.entity.res.WalletSmsRes;

/**
 * 钱包开户短信的发送结果交给 WalletSmsCallback。
 */
class WalletSmsHttpCallback implements HttpCallback<WalletSmsRes> {

    private final WalletSmsProcessor mProcessor;

    WalletSmsHttpCallback(WalletSmsProcessor processor) {
        mProcessor = processor;
    }

    @Override
    public void onSuccess(WalletSmsRes response) {
        mProcessor.mCallback.onWalletSmsCallback(response, null);
    }

    @Override
    public void onError(VolleyError error) {
        mProcessor.mCallback.onWalletSmsCallback(null, error);
    }
}
