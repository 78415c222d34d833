/*
 * Calls onProtocolInfoBack with the response on success and with null on failure; the VolleyError
 * is dropped, so the receiver sees only that no protocol came back, never the cause.
 */
package com.veltezo.paysdk.net.http.request;

import com.android.volley.VolleyError;
import com.veltezo.paysdk.net.http.entity.res.ProtocolInfoRes;

/**
 * 钱包协议交给 GetProtocolInfoCallback；失败时为 null。
 */
class ProtocolInfoHttpCallback implements HttpCallback<ProtocolInfoRes> {

    private final GetProtocolInfoProcessor mProcessor;

    ProtocolInfoHttpCallback(GetProtocolInfoProcessor processor) {
        mProcessor = processor;
    }

    @Override
    public void onSuccess(ProtocolInfoRes response) {
        mProcessor.mCallback.onProtocolInfoBack(response);
    }

    @Override
    public void onError(VolleyError error) {
        mProcessor.mCallback.onProtocolInfoBack(null);
    }
}
