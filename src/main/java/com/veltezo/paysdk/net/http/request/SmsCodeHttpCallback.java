/*
 * Turns the SMS send outcome into one onSmsCodeCallback call: the response with a null error on
 * success, or a null response with the VolleyError on failure. The processor's callback is read at
 * that moment.
 */
package com.veltezo.paysdk.net.http.request;

import com.android.volley.VolleyError;
import com.veltezo.paysdk.net.http.entity.res.SmsVerityCodeRes;

/**
 * 支付短信的发送结果交给 SmsCodeCallback。
 */
class SmsCodeHttpCallback implements HttpCallback<SmsVerityCodeRes> {

    private final SmsCodeProcessor mProcessor;

    SmsCodeHttpCallback(SmsCodeProcessor processor) {
        mProcessor = processor;
    }

    @Override
    public void onSuccess(SmsVerityCodeRes response) {
        mProcessor.mCallback.onSmsCodeCallback(response, null);
    }

    @Override
    public void onError(VolleyError error) {
        mProcessor.mCallback.onSmsCodeCallback(null, error);
    }
}
