/*
 * Turns text HTTP responses into typed callbacks. onSuccess parses the body as JSON. When success
 * is true and message is the text "null", the "data" field is converted to the bean class given at
 * construction and passed to the abstract onSuccess. Otherwise the whole body is parsed as a
 * ResponseError and passed to onError. Bodies that are not JSON objects, and failed conversions,
 * are routed to onFailure, and a 204 reply skips parsing entirely. The last raw body and JSON
 * object are kept for the getters.
 */
package com.veltezo.paysdk.http;

import android.text.TextUtils;

import com.veltezo.finance.app.http.JsonUtils;
import com.veltezo.ofa.app.VFinException;
import com.veltezo.ofa.httpclient.TextHttpResponseHandler;
import com.veltezo.ofa.httpclient.expand.MarkInterface;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义文本回调
 * 
 * 
 */
public abstract class VFinResponseHandler<JSON_TYPE> extends TextHttpResponseHandler implements
    MarkInterface {
  /**
   * Target class for the "data" payload. When it is null (no-arg constructor), no conversion is
   * attempted and the typed result stays null.
   */
  private Class<JSON_TYPE> mBeanType;
  /**
   * Label put at the front of parse error messages. It is set through MarkInterface.
   */
  private String mMarker = "";
  private String responseString = "";
  private JSONObject responseJSON = new JSONObject();

  @SuppressWarnings("unused")
  public VFinResponseHandler() {

  }

  public VFinResponseHandler(Class<JSON_TYPE> clazz) {
    this.mBeanType = clazz;
  }

  @Override
  public void onFailure(int statusCode, Header[] headers, byte[] responseString, Throwable throwable) {
    super.onFailure(statusCode, headers, responseString, throwable);
  }

  @Override
  public void onSuccess(int statusCode, Header[] headers, String responseString) {
    // A 204 reply has both results null, and the stored response fields keep their previous
    // values.
    if (statusCode != 204) {
      this.responseString = responseString;
      JSONObject response;
      try {
        response = new JSONObject(responseString);
        responseJSON = response;
        // isError returns true for the success case, so this branch handles a successful reply.
        if (isError(response)) {
          JSON_TYPE result = null;
          if (mBeanType != null) {

            try {
              // If "data" is missing, getString throws a JSONException, which is caught below and
              // reported to onFailure.
              result = parseResponse(response.getString("data"));
            } catch (VFinException e) {
              fireParseFailure(statusCode, headers, responseString, e);
              return;
            }
          }
          // Passes the typed bean together with the raw "data" object. optJSONObject gives null
          // when "data" is not a JSON object.
          onSuccess(statusCode, headers, result, response.optJSONObject("data"));
        } else {

          try {
            // Any reply that fails the check, including success true with a real message, is
            // handled as an error reply.
            ResponseError error = parseError(responseString);
            onError(statusCode, headers, error);
          } catch (VFinException e) {
            fireParseFailure(statusCode, headers, responseString, e);
          }
        }
      } catch (JSONException e) {
        // A body that does not parse as a JSON object ends here and is reported as a failure with
        // the JSONException.
        e.printStackTrace();
        onFailure(statusCode, headers, responseString, e);
      }

    } else {
      onSuccess(statusCode, headers, null, null);
    }
  }

  private void fireParseFailure(int statusCode, Header[] headers, String responseString,
      Throwable throwable) {
    onFailure(statusCode, headers, responseString, throwable);
  }

  public boolean isError(JSONObject jsonObject) {
    // True only when success is true and message is exactly "null". Absent fields read as false
    // and an empty string, so they fail the check.
    boolean success = jsonObject.optBoolean("success");
    String message = jsonObject.optString("message");
    return success && message.equals("null");
  }

  /**
   * A null result and a conversion exception both come out as a VFinException, which onSuccess
   * passes on to onFailure.
   */
  public ResponseError parseError(String response) {
    ResponseError error = null;
    try {
      error = JsonUtils.jsonToObject(response, ResponseError.class);
      if (error == null) {
        throw new VFinException(mMarker + " " + "解析出的ResponseError对象为null");
      }
    } catch (Exception e) {
      throw new VFinException(e);
    }
    return error;
  }

  @SuppressWarnings("unchecked")
  public JSON_TYPE parseResponse(String responseJSON) {
    JSON_TYPE result = null;

    // Null or empty text returns null without error, so onSuccess then receives a null bean.
    if (TextUtils.isEmpty(responseJSON)) {
      return null;
    }

    try {
      result = JsonUtils.jsonToObject(responseJSON, mBeanType);
      if (result == null) {
        throw new VFinException(mMarker + " " + "解析出的" + mBeanType.getSimpleName() + "对象为null");
      }
    } catch (Exception e) {
      throw new VFinException(e);
    }

    return result;
  }

  public abstract void onError(int statusCode, Header[] headers, ResponseError error);

  public abstract void onSuccess(int statusCode, Header[] headers,
      JSON_TYPE type, JSONObject result);

  public Class<JSON_TYPE> getType() {
    return mBeanType;
  }

  @Override
  public void setMarker(String marker) {
    mMarker = marker;
  }

  @Override
  public String getMarker() {
    // Never returns null, even after setMarker(null).
    return mMarker == null ? "" : mMarker;
  }

  public String getResponseString() {
    return responseString;
  }

  public JSONObject getResponseJSON() {
    return responseJSON;
  }
}
