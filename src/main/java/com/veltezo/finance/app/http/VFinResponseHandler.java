/*
 * Base callback that turns the server's JSON envelope into typed results. A text response other
 * than 204 is parsed as a JSON object. If its success field is true, the "data" field is converted
 * to the bean class given at construction and passed, with the raw data object, to the subclass's
 * onSuccess; otherwise the whole body becomes a ResponseError for onError. Bad JSON and conversion
 * failures go to the String onFailure, which by default shows a generic toast, just as onError by
 * default toasts the error's message. The marker only labels parse error messages.
 */
package com.veltezo.finance.app.http;

import android.text.TextUtils;
import android.widget.Toast;

import com.veltezo.finance.app.IApplication;
import com.veltezo.ofa.app.VFinException;
import com.veltezo.ofa.httpclient.TextHttpResponseHandler;
import com.veltezo.ofa.httpclient.expand.MarkInterface;
import com.veltezo.paysdk.http.ResponseError;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返回结果handler
 *
 * @param <JSON_TYPE> JSON_TYPE
 */
public abstract class VFinResponseHandler<JSON_TYPE> extends TextHttpResponseHandler implements MarkInterface {

    /**
     * Null when the no-argument constructor is used; then data is never converted and onSuccess
     * always gets a null bean.
     */
    private Class<JSON_TYPE> mBeanType;
    private String mMarker = "";

    public VFinResponseHandler() {
    }

    public VFinResponseHandler(Class<JSON_TYPE> type) {
        super();
        this.mBeanType = type;
    }

    public void onError(int statusCode, Header[] headers, ResponseError error) {
        Toast.makeText(IApplication.getInstance(), error.getMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        Toast.makeText(IApplication.getInstance(), "服务器开小差了,请稍后再试!", Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        super.onFailure(statusCode, headers, responseBody, error);
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String responseString) {
        // 验证结果
        if (statusCode != 204) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(responseString);
                if (isError(jsonObject)) { // 正常
                    JSON_TYPE responseBean = null;
                    if (mBeanType != null) {
                        try {
                            // getString throws JSONException when the response has no data field,
                            // and the outer catch turns that into onFailure. An empty data string
                            // gives a null bean without error.
                            responseBean = parseResponse(jsonObject.getString("data"));
                        } catch (VFinException e) {
                            fireParseFailure(statusCode, headers, responseString, e);
                            return;
                        }
                    }
                    // optJSONObject gives null when data is missing or not a JSON object, such as
                    // an array, even if a bean was parsed from it.
                    onSuccess(statusCode, headers, responseBean, jsonObject.optJSONObject("data"));
                } else {
                    ResponseError error;
                    try {
                        // Parses the whole response, not its data field. This branch runs when
                        // success is false or absent, since optBoolean then returns false.
                        error = parseError(responseString);
                        onError(statusCode, headers, error);
                    } catch (VFinException e) {
                        fireParseFailure(statusCode, headers, responseString, e);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                onFailure(statusCode, headers, responseString, e);
            }
        } else { // statusCode = 204
            onSuccess(statusCode, headers, null, null);
        }
    }

    private void fireParseFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        onFailure(statusCode, headers, responseString, throwable);
    }

    /**
     * 返回 success 字段, 为 true 表示请求成功
     */
    public boolean isError(JSONObject resp) {
        return resp.optBoolean("success");
    }

    /**
     * 解析错误
     */
    public ResponseError parseError(String resp) {
        ResponseError error;
        try {
            // Every failure here, including a null result, leaves as VFinException, which
            // onSuccess catches and routes to onFailure.
            error = JsonUtils.jsonToObject(resp, ResponseError.class);
            if (error == null) {
                throw new VFinException(this.mMarker + " 解析出的ResponseError对象为null");
            }
            return error;
        } catch (Exception e) {
            throw new VFinException(e);
        }
    }

    /**
     * 解析响应
     */
    public JSON_TYPE parseResponse(String resp) {
        if (TextUtils.isEmpty(resp)) {
            return null;
        }
        JSON_TYPE responseBean;
        try {
            // Needs mBeanType to be non-null; onSuccess calls this only when it is.
            responseBean = JsonUtils.jsonToObject(resp, mBeanType);
            if (responseBean == null) {
                throw new VFinException(this.mMarker + " 解析出的" + this.mBeanType.getSimpleName() + "对象为null");
            }
        } catch (Exception e) {
            throw new VFinException(e);
        }
        return responseBean;
    }

    /**
     * http 请求成功
     *
     * @param statusCode http status code
     * @param headers Header
     * @param responseBean 返回bean
     * @param data 返回数据json
     */
    public abstract void onSuccess(int statusCode, Header[] headers, JSON_TYPE responseBean, JSONObject data);

    public Class<JSON_TYPE> getType() {
        return mBeanType;
    }

    @Override
    public String getMarker() {
        // Never returns null, even after setMarker(null).
        return this.mMarker == null ? "" : this.mMarker;
    }

    @Override
    public void setMarker(String marker) {
        mMarker = marker;
    }
}
