/*
 * Single shared HTTP client for the app's API calls, built once with a 30000 timeout. get and post
 * take headers as a map and the request as a bean. They turn the map into a header array, wrap a
 * non-null bean in RequestParams, and hand off to the inherited overloads, returning a handle the
 * caller can cancel. getPublicHeaders builds the cookie header that callers pass in.
 */
package com.veltezo.finance.app.http;

import android.content.Context;
import android.text.TextUtils;

import com.veltezo.finance.app.IApplication;
import com.veltezo.ofa.httpclient.RequestHandle;
import com.veltezo.ofa.httpclient.RequestParams;
import com.veltezo.ofa.httpclient.ResponseHandlerInterface;
import com.veltezo.ofa.httpclient.expand.AsyncHttpClientAdapter;
import com.veltezo.ofa.log.Logger;

import java.util.LinkedHashMap;
import java.util.Map;

public class VFinHttpClient extends AsyncHttpClientAdapter {

    private static final String CONTENT_TYPE = "application/json";
    /**
     * Created when the class loads, so every caller shares one client and its timeout setting.
     */
    private static final VFinHttpClient INSTANCE = new VFinHttpClient();

    private VFinHttpClient() {
        setTimeout(30000);
    }

    public static VFinHttpClient getInstance() {
        return INSTANCE;
    }

    /**
     * Reads the cookie from the running application's DataManager, so it needs
     * IApplication.onCreate to have run. With no cookie the map is empty rather than holding a
     * blank Cookie header; LinkedHashMap keeps insertion order.
     */
    public static Map<String, String> getPublicHeaders() {
        Map<String, String> headerMap = new LinkedHashMap<String, String>();
        String veltezoCookie = IApplication.getInstance().getDataManager().getVeltezoCookie(IApplication.getInstance());
        if (!TextUtils.isEmpty(veltezoCookie)) {
            headerMap.put("Cookie", veltezoCookie);
        }
        Logger.d("public headers: " + headerMap);
        return headerMap;
    }

    /**
     * http get rquest
     *
     * @param context 上下文对象
     * @param url 接口
     * @param headerMap header 请求头
     * @param requestBean 请求参数封装bean
     * @param responseHandler 结果回调handler
     * @return RequestHandle 可以取消的对象
     */
    public RequestHandle get(Context context, String url, Map<String, String> headerMap, Object requestBean,
                             ResponseHandlerInterface responseHandler) {
        // A null bean sends no parameters instead of an empty RequestParams; post does the same.
        return this.get(context, url, map2headerArray(headerMap), requestBean == null ? null : new RequestParams(
                requestBean), responseHandler);
    }

    /**
     * 发送http post request
     *
     * @param context 上下文
     * @param url 接口
     * @param headerMap 请求头
     * @param sendRequestBean 请求参数封装bean
     * @param responseHandler 结果回调handler
     * @return RequestHandle 可以取消的对象
     */
    public RequestHandle post(Context context, String url, Map<String, String> headerMap, Object sendRequestBean,
                              ResponseHandlerInterface responseHandler) {
        return this.post(context, url, map2headerArray(headerMap), sendRequestBean == null ? null : new RequestParams(
                sendRequestBean), null, responseHandler);
    }
}
