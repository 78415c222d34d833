/*
 * Base for the request processors: a subclass supplies a path through getUrl, then calls httpGet
 * or httpPost. execute picks a base address from SdkMode's network config, turns the stored
 * parameter object into JSON with Gson, Base64-encodes it and queues a JsonRequest on
 * HttpContext's queue. A GET carries the encoded text as its query string and a POST carries it as
 * the body. This object also acts as the request's ResultDecoder, so each response is
 * Base64-decoded before it is parsed.
 */
package com.veltezo.paysdk.net.http.request;

import android.util.Base64;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.veltezo.paysdk.commons.LogUtils;
import com.veltezo.paysdk.model.SdkMode;
import com.veltezo.paysdk.net.http.HttpContext;

import java.lang.reflect.ParameterizedType;

public abstract class AbsRequest<Res> implements JsonRequest.ResultDecoder{

	private Gson gson = new Gson();
	
	private String mTag;
	
	/**
	 * 请求的参数对象
	 */	
	private Object mReqParam;
	
	
	public AbsRequest(){}
	
	public AbsRequest(String tag){
		mTag = tag;
	}
	
	public void httpGet(){
		execute(Request.Method.GET);
	}
	
	public void httpGet(Object reqParam){
		mReqParam = reqParam;
		execute(Request.Method.GET);
	}
	
	public void httpPost(){
		execute(Request.Method.POST);
	}
	
	public void httpPost(Object reqParam){
		mReqParam = reqParam;
		execute(Request.Method.POST);
	}
		
	/**
	 * Any exception in here, including a failed cast below, is caught and printed, so no request
	 * is queued and neither listener is called.
	 */
	private void execute(int method) {
		try {
	        String baseUrl;
	        // 根据当前网络环境选择服务地址
	        switch (SdkMode.getNetworkConfig()) {
	            case SDK_NETWORK_CONFIG_PRD:
	                baseUrl = "https://pay-api.example/fmp-web";
	                break;
	            case SDK_NETWORK_CONFIG_PRE:
	                baseUrl = "http://203.0.113.23:15403/fmp-web";
	                break;
	            case SDK_NETWORK_CONFIG_SIT:
	                baseUrl = "http://203.0.113.37:14202/fmp-web";
	                break;
	            // Any config value not matched above gets the same base as PRD.
	            default:
	                baseUrl = "https://pay-api.example/fmp-web";
	                break;
	        }
			String url = baseUrl + getUrl();
			String params = null;
			if (mReqParam!=null) {
				// For example, {"a":1} becomes eyJhIjoxfQ==, so a GET ends in ?eyJhIjoxfQ== while
				// a POST sends that text as its body.
				params = encodeParam(gson.toJson(mReqParam));
			}
			if(method == Request.Method.GET && params != null){
				url = url + "?" + params;
			}
			// 响应类型取自子类声明的泛型参数
			Class resClass = (Class) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
			// The cast to ParameterizedType works only when the class directly extends AbsRequest
			// with a concrete class as its type argument; otherwise a ClassCastException lands in
			// the catch.
			JsonRequest jsonRequest = new JsonRequest(method, url, 
					resClass,
					new RequestSuccessListener(this), new RequestErrorListener(this));
			
			if(method == Request.Method.POST){
				if(params!=null) {
					jsonRequest.setParams(params);
				}
			}
			
			if(mTag != null) {
                jsonRequest.setTag(mTag);
            }

            jsonRequest.setResultDecoder(this);
	        HttpContext.getInstance().addToRequestQueue(jsonRequest);
			LogUtils.i("sdk--Http request", "----------http request start----------\n" +
					"url: " + url + "\n" +
					"tag: " + mTag + "\n" +
					"method: " + method + "\n");
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
    protected abstract HttpCallback<Res> getCallback();
    protected abstract String getUrl();
	
    @Override
    public String decode(String result) {
        return decodeResult(result);
    }

    protected String decodeResult(String result) {
        // Malformed Base64 throws IllegalArgumentException here, and JsonRequest's catch turns
        // that into a ParseError.
        return new String(Base64.decode(result.getBytes(), Base64.DEFAULT));
    }

    protected String encodeParam(String params) {
        // NO_WRAP keeps the output on one line, with no line breaks in the query string or body.
        return new String(Base64.encode(params.getBytes(), Base64.NO_WRAP));
    }
}
