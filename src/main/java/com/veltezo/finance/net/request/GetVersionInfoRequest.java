/*
 * Looks up version information for a platform. The constructor keeps the platform and an optional
 * version code, and getReqContent puts them in JSON and Base64-encodes it with the DEFAULT flag.
 * decodeResult strips escaped newline sequences before decoding the reply.
 */
package com.veltezo.finance.net.request;

import android.text.TextUtils;
import android.util.Base64;

import com.veltezo.finance.net.BaseJsonRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取版本信息
 * 
 */
public class GetVersionInfoRequest extends BaseJsonRequest
{
    private String platform;

    private String versionCode;

    public GetVersionInfoRequest(HttpJSONCallback callback, String platform, String versionCode)
    {
        super(callback);
        this.platform = platform;
        this.versionCode = versionCode;
    }

    @Override
    public String getAction()
    {
        return "http://jr.travelco.example/fap-web//version/query";
    }

    @Override
    public String getReqContent()
    {
        JSONObject params = new JSONObject();
        try
        {
            params.put("platForm", platform);
            // The version code is sent only when non-empty. For example, ("android", "") sends
            // {"platForm":"android"}, with the versionCode key left out.
            if (!TextUtils.isEmpty(versionCode))
            {
                params.put("versionCode", versionCode);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return new String(Base64.encode(params.toString().getBytes(), Base64.DEFAULT));
    }

    @Override
    public String decodeResult(String resStr)
    {
        return new String(Base64.decode(resStr.replaceAll("\\\\n", "").getBytes(), Base64.DEFAULT));
    }
}
