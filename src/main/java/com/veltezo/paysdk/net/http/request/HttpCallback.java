package com.veltezo.paysdk.net.http.request;

import com.android.volley.VolleyError;

/**
 * 一个请求的结果：成功时的响应实体，或失败时的错误（服务端的 msg 和 errorCode 见 VolleyErrorHelper）。
 */
public interface HttpCallback<Res> {

    void onSuccess(Res response);

    void onError(VolleyError error);
}
