/*
 * Reports both outcomes through onBankListCallback, so the receiver tells them apart by which
 * argument is null: the list with a null error, or null with the VolleyError. The processor's
 * callback is looked up at call time.
 */
package com.veltezo.paysdk.net.http.request;

import com.android.volley.VolleyError;
import com.veltezo.paysdk.net.http.entity.res.BankListRes;

/**
 * 银行列表交给 BankListCallback。
 */
class BankListHttpCallback implements HttpCallback<BankListRes> {

    private final BankListProcessor mProcessor;

    BankListHttpCallback(BankListProcessor processor) {
        mProcessor = processor;
    }

    @Override
    public void onSuccess(BankListRes response) {
        mProcessor.mCallback.onBankListCallback(response, null);
    }

    @Override
    public void onError(VolleyError error) {
        mProcessor.mCallback.onBankListCallback(null, error);
    }
}
