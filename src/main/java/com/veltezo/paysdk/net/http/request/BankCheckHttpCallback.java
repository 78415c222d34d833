/*
 * Turns HttpCallback results into one onBankCheckCallback call: the response with a null error on
 * success, or a null response with the VolleyError on failure. mProcessor.mCallback is read when
 * the result arrives.
 */
package com.veltezo.paysdk.net.http.request;

import com.android.volley.VolleyError;
import com.veltezo.paysdk.net.http.entity.res.BankCheckRes;

/**
 * 银行卡校验的结果交给 BankCheckCallback。
 */
class BankCheckHttpCallback implements HttpCallback<BankCheckRes> {

    private final BankCheckProcessor mProcessor;

    BankCheckHttpCallback(BankCheckProcessor processor) {
        mProcessor = processor;
    }

    @Override
    public void onSuccess(BankCheckRes response) {
        mProcessor.mCallback.onBankCheckCallback(response, null);
    }

    @Override
    public void onError(VolleyError error) {
        mProcessor.mCallback.onBankCheckCallback(null, error);
    }
}
