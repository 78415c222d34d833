/*
 * Builds HTTP request parameters where two JSON payloads are sent encrypted and all other keys
 * stay as plain parameters. Callers fill the two JSON objects through the set and put data
 * methods. When the superclass asks for the parameter list, each non-empty object is serialized,
 * stripped of line breaks, RSA-encrypted with the configured public key, Base64-encoded and
 * appended under the names "data1" and "data2". Plain put and add calls ignore those two names, so
 * they cannot be supplied unencrypted, and every file or stream overload throws.
 */
package com.veltezo.paysdk.http;

import android.util.Base64;

import com.veltezo.ofa.httpclient.RequestParams;
import com.veltezo.ofa.log.Logger;
import com.veltezo.ofa.security.RSAUtil;
import com.veltezo.paysdk.core.AppConfig;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class SecurityRequestParams extends RequestParams {

  /**
   * Payload for the first encrypted field. It starts empty and is only sent once it holds at least
   * one key.
   */
  private JSONObject data1Obj;
  private JSONObject data2Obj;
  /**
   * Parameter names used for the encrypted payloads. Plain put and add calls with either name are
   * dropped without notice.
   */
  private String security1FieldName;
  private String security2FieldName;

  public SecurityRequestParams() {
    super();
    data1Obj = new JSONObject();
    data2Obj = new JSONObject();
    security1FieldName = "data1";
    security2FieldName = "data2";
  }

  /**
   * Replaces the whole payload. A null argument keeps the current object rather than clearing it.
   */
  public void setData1(JSONObject jo) {
    if (jo != null) {
      data1Obj = jo;
    }
  }

  /**
   * Adds one entry to the first payload. If JSONObject.put throws a JSONException, the stack trace
   * is printed and the entry is not added.
   */
  public void putData1(String key, Object o) {
    try {
      data1Obj.put(key, o);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  public void setData2(JSONObject jo) {
    if (jo != null) {
      data2Obj = jo;
    }
  }

  public void putData2(String key, Object o) {
    try {
      data2Obj.put(key, o);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * File and stream uploads throw a RuntimeException, so these params can only carry text-encoded
   * values.
   */
  @Override
  public void put(String key, File file) throws FileNotFoundException {
    throw new RuntimeException("not support param file");
  }

  @Override
  public void put(String key, File file, String contentType) throws FileNotFoundException {
    throw new RuntimeException("not support param file");
  }

  @Override
  public void put(String key, InputStream stream) {
    throw new RuntimeException("not support param stream");
  }

  @Override
  public void put(String key, InputStream stream, String name) {
    throw new RuntimeException("not support param stream");
  }

  @Override
  public void put(String key, InputStream stream, String name, String contentType) {
    throw new RuntimeException("not support param stream");
  }

  @Override
  public void put(String key, Object value) {
    if (!key.equals(security1FieldName) && !key.equals(security2FieldName) && key != null) {
      // A null value is stored as an empty string, so the key is still sent.
      if (null == value) {
        value = "";
      }
      urlParamsWithObjects.put(key, value);
    }
  }

  @Override
  public void put(String key, String value) {
    if (!key.equals(security1FieldName) && !key.equals(security2FieldName) && key != null) {
      if (null == value) {
        value = "";
      }
      urlParamsWithObjects.put(key, value);
    }
  }

  @Override
  public void add(String key, String value) {
    // add stores exactly as put does, through the same call on urlParamsWithObjects.
    if (!key.equals(security1FieldName) && !key.equals(security2FieldName) && key != null) {
      if (null == value) {
        value = "";
      }
      urlParamsWithObjects.put(key, value);
    }
  }

  @Override
  protected String getParamString() {
    return super.getParamString();
  }

  @Override
  protected List<BasicNameValuePair> getParamsList() {
    // Starts from the superclass's plain parameters and appends the encrypted fields. If that list
    // is null, nothing is appended and null is returned.
    List<BasicNameValuePair> lparams = super.getParamsList();
    if (lparams != null && data1Obj.length() > 0) {
      // Carriage returns and newlines are removed from the serialized JSON before it is encrypted.
      String data1 = encode(data1Obj.toString().replace("\r", "").replace("\n", "")
          .replace("\r\n", ""));
      Logger.d("encode data1: " + data1);
      lparams.add(new BasicNameValuePair(security1FieldName, data1));
    }
    if (lparams != null && data2Obj.length() > 0) {
      String data2 = encode(data2Obj.toString().replace("\r", "").replace("\n", "")
          .replace("\r\n", ""));
      Logger.d("encode data2: " + data2);
      lparams.add(new BasicNameValuePair(security2FieldName, data2));
    }
    return lparams;
  }

  /**
   * Encrypts the bytes of data in the platform default charset with the configured public key,
   * then Base64-encodes them with Base64.DEFAULT, which wraps lines. Any exception yields an empty
   * string, and that empty string is then sent as the field value.
   */
  protected String encode(String data) {
    String chipperStr = "";
    try {
      chipperStr = new String(Base64.encode(RSAUtil.encryptByPublicKey(data.getBytes(),
          AppConfig.getConfig().getVeltezoPublicKey()), Base64.DEFAULT));
    } catch (Exception e) {
    }
    return chipperStr;
  }
}
