/*
 * Provides one process-wide asynchronous HTTP client, created eagerly with a timeout of 20000. Its
 * get and post overloads convert a header map to an array and forward to the adapter.
 */
package com.veltezo.paysdk.http;

import android.content.Context;

import com.veltezo.ofa.httpclient.RequestHandle;
import com.veltezo.ofa.httpclient.RequestParams;
import com.veltezo.ofa.httpclient.ResponseHandlerInterface;
import com.veltezo.ofa.httpclient.expand.AsyncHttpClientAdapter;

import java.util.Map;

/**
 * 异步Http请求操作类
 * 
 */
public class VFinHttpClient extends AsyncHttpClientAdapter {

  // 实例
  private static final VFinHttpClient INSTANCE = new VFinHttpClient();

  private VFinHttpClient() {
    // Set once here, so this timeout applies to every request made through the shared instance.
    setTimeout(20000);
  }

  /**
   * 实例
   * 
   * @return
   */
  public static VFinHttpClient getInstance() {
    return INSTANCE;
  }

  /**
   * 基本get请求
   * 
   * @param context
   * @param url
   * @param params
   * @param responseHandler
   * @return
   */
  public RequestHandle get(Context context, String url, Map<String, String> headerMap,
      Object params, ResponseHandlerInterface responseHandler) {
    // Headers go through map2headerArray. A null params object is passed on as null; anything else
    // is wrapped in a new RequestParams.
    return get(context, url, map2headerArray(headerMap), params == null ? null
        : new RequestParams(params), responseHandler);
  }

  /**
   * 基本post请求
   * 
   * @param context
   * @param url
   * @param params
   * @param responseHandler
   * @return
   */
  public RequestHandle post(Context context, String url, Map<String, String> headerMap,
      RequestParams params, ResponseHandlerInterface responseHandler) {
    // params is forwarded unchanged, so a SecurityRequestParams still adds its encrypted fields
    // when the list is built.
    return post(context, url, map2headerArray(headerMap), params, null, responseHandler);
  }

}
