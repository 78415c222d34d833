/*
 * Volley request that AbsRequest builds; it carries a prepared body string and adds a Base64 JSON
 * header of device and network details. Each response is first decoded by the ResultDecoder when
 * one is set. It is then parsed as a JSON envelope of errorCode, success, data and msg, and only
 * the data object is mapped with Gson into clazz. Successful results go to the listener through
 * deliverResponse. Server-side failures and parse failures become Volley errors for the error
 * listener.
 */
package com.veltezo.paysdk.net.http.request;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Base64;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.ParseError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.veltezo.paysdk.TNPaySdk;
import com.veltezo.paysdk.commons.AppConfig;
import com.veltezo.paysdk.commons.DeviceUtils;
import com.veltezo.paysdk.commons.LocalConfig;
import com.veltezo.paysdk.commons.LogUtils;
import com.veltezo.paysdk.model.SdkMode;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonRequest<Res> extends Request<Res> {

    private Gson gson = new Gson();

    private Response.Listener<Res> listener;

    private Class<Res> clazz;
    private String params;
    private ResultDecoder mDecoder;

    public JsonRequest(int method, String url, Class<Res> clazz,
                       Response.Listener<Res> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.clazz = clazz;
        this.listener = listener;
        // 设置超时时长为65秒，不重试
        this.setRetryPolicy(new DefaultRetryPolicy(65 * 1000, 0, 1.0f));

    }

    @Override
    protected void deliverResponse(Res response) {
        listener.onResponse(response);
    }

    @Override
    public byte[] getBody() {
        try {
            if (params == null) {
                // A null body makes Volley write no body, which is the case for GET and for POST
                // without parameters.
                return null;
            }
            return params.getBytes(getParamsEncoding());
        } catch (UnsupportedEncodingException uee) {
            throw new RuntimeException("Encoding not supported: "
                    + getParamsEncoding(), uee);
        }
    }

    @Override
    public String getBodyContentType() {
        // Keeps Volley's default form content type, although the body is a single Base64 string
        // rather than key-value pairs.
        return super.getBodyContentType();
    }

    @Override
    protected Response<Res> parseNetworkResponse(NetworkResponse response) {
        Response<Res> res;
        try {
            // The charset comes from the Content-Type header; HttpHeaderParser falls back to
            // ISO-8859-1 when none is given.
            String responseData = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            if (mDecoder != null) {
                // AbsRequest registers itself as the decoder, so the text is Base64-decoded here
                // before any JSON parsing.
                responseData = mDecoder.decode(responseData);
            }
            JSONObject jsonObj = new JSONObject(responseData);


            LogUtils.i("sdk--JsonRequest", "----------http response json----------\n jsonObj :" + jsonObj);

            // getInt throws when errorCode is missing or not numeric, which ends in a ParseError.
            int errorCode = jsonObj.getInt("errorCode");
            // 未登录
            if (errorCode == 1830001) {
                // Because it is thrown inside the try, this reaches the catch below and is
                // delivered as the cause of a ParseError.
                throw new NotLoginException("not login");
            } else if (jsonObj.getBoolean("success") && (!jsonObj.isNull("data"))) {
                // Reached only when success is true and data is present and not JSON null; success
                // with a null data field falls to the error branch.
                JSONObject dataObj = jsonObj.getJSONObject("data");
                Res res1 = gson.fromJson(dataObj.toString(), clazz);
                res =  Response.success(res1, HttpHeaderParser
                        .parseCacheHeaders(response));
            } else {
                // The error text is msg plus AppConfig.ERROR_CODE_SEPARATOR plus the code, e.g.
                // msg fail and errorCode 5 give fail, the separator, then 5. A missing msg throws
                // and yields a ParseError instead.
                res = Response
                        .error(new VolleyError(jsonObj.getString("msg") + AppConfig.ERROR_CODE_SEPARATOR+errorCode));
            }
        } catch (Exception e) {
            LogUtils.e("sdk--JsonRequest", "error =" + e);
            // Any failure in decoding, JSON parsing or Gson mapping ends here, so the method
            // returns an error response instead of throwing.
            res = Response.error(new ParseError(e));
        }
        return res;
    }

    @Override
    public Map<String, String> getHeaders() {
        /** 组建基于base64编码的json格式串 * */
        JSONObject jsonTotal = new JSONObject();
        try {
            ConnectivityManager cm = (ConnectivityManager) TNPaySdk.getInstance().getContext().getSystemService(
                    Context.CONNECTIVITY_SERVICE);
            // With no active network info no network key is written, but the remaining fields are
            // still added.
            NetworkInfo info = cm.getActiveNetworkInfo();

            if (info != null) {

                int netType = info.getType();
                int netSubtype = info.getSubtype();

                // Wi-Fi is checked by type first; for other types the subtype picks a label, and
                // any subtype not listed gives UNKNOW.
                if (netType == ConnectivityManager.TYPE_WIFI) {
                    jsonTotal.put("network", "WIFI");
                } else {
                    switch (netSubtype) {
                        case 1:
                            jsonTotal.put("network", "GPRS");
                            break;// NETWORK_TYPE_GPRS
                        case 2:
                            jsonTotal.put("network", "EDGE");
                            break;// NETWORK_TYPE_EDGE
                        case 3:
                            jsonTotal.put("network", "UMTS");
                            break;// NETWORK_TYPE_UMTS
                        case 4:
                            jsonTotal.put("network", "CDMA");
                            break;// NETWORK_TYPE_CDMA
                        case 5:
                            jsonTotal.put("network", "EVDO0");
                            break;// NETWORK_TYPE_EVDO_0
                        case 6:
                            jsonTotal.put("network", "EVDOA");
                            break;// NETWORK_TYPE_EVDO_A
                        case 8:
                            jsonTotal.put("network", "HSDPA");
                            break;// NETWORK_TYPE_HSDPA
                        case 9:
                            jsonTotal.put("network", "HSUPA");
                            break;// NETWORK_TYPE_HSUPA
                        case 10:
                            jsonTotal.put("network", "HSPA");
                            break;// NETWORK_TYPE_HSPA
                        default:
                            jsonTotal.put("network", "UNKNOW");
                    }
                }
            }

            jsonTotal.put("platformId", AppConfig.PLATFORM_ID);
            jsonTotal.put("termModel", Build.USER + " " + Build.MODEL);
            jsonTotal.put("termId", DeviceUtils.getDeviceId(TNPaySdk.getInstance().getContext()));
            jsonTotal.put("termSysVersion", Build.VERSION.RELEASE);
            jsonTotal.put("termAppVersion", AppConfig.APP_VERSION);
            jsonTotal.put("sessionId", LocalConfig.getString("sessionId"));
            jsonTotal.put("appType", SdkMode.getAppType());
            jsonTotal.put("fingerPrint", SdkMode.getFingerPrint());
        } catch (JSONException e) {
            // A JSON failure stops the later keys from being added, but the header is still sent
            // with what was built so far.
            e.printStackTrace();
        }
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Accept-Language",
                "zh-CN,zh;q=0.8,en-US;q=0.6,en;q=0.4");
        // NO_WRAP keeps the encoded JSON on one line so it fits in a single header value.
        String baseUrl = Base64.encodeToString(jsonTotal.toString().getBytes(),
                Base64.NO_WRAP);
        headers.put("baseParams", baseUrl);
        return headers;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public void setResultDecoder(ResultDecoder decoder) {
        mDecoder = decoder;
    }

    public interface ResultDecoder {
        String decode(String result);
    }
}
