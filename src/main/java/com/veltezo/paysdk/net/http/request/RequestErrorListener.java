/*
 * Logs a Volley failure, then forwards it to the HttpCallback held by the request; getCallback()
 * is looked up when the error arrives, not when the listener is built.
 */
package com.veltezo.paysdk.net.http.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.veltezo.paysdk.commons.LogUtils;

/**
 * 把 Volley 的错误交给请求的 HttpCallback。
 */
public class RequestErrorListener implements Response.ErrorListener {

    private final AbsRequest<?> mRequest;

    public RequestErrorListener(AbsRequest<?> request) {
        mRequest = request;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LogUtils.e("sdk--Http response", "error: " + error);
        mRequest.getCallback().onError(error);
    }
}
