/*
 * Forwards a parsed Volley response to the request's HttpCallback onSuccess, fetching the callback
 * when the response arrives, with no logging.
 */
package com.veltezo.paysdk.net.http.request;

import com.android.volley.Response;

/**
 * 把 Volley 的成功响应交给请求的 HttpCallback。
 */
public class RequestSuccessListener<Res> implements Response.Listener<Res> {

    private final AbsRequest<Res> mRequest;

    public RequestSuccessListener(AbsRequest<Res> request) {
        mRequest = request;
    }

    @Override
    public void onResponse(Res response) {
        mRequest.getCallback().onSuccess(response);
    }
}
