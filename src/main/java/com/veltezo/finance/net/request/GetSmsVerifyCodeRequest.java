/*
 * Asks the server to send an SMS code to a phone number. Three chained setters fill the session
 * id, the phone number and the typed image code. getReqContent puts these into JSON and
 * Base64-encodes it without line wrapping, and decodeResult decodes the reply. The setters must
 * run before the body is built, since JSONObject.put drops any value still null.
 */
package com.veltezo.finance.net.request;

import android.util.Base64;

import com.veltezo.finance.net.BaseJsonRequest;

import org.json.JSONObject;

/**
 * 获取短信验证码
 * 
 */
public class GetSmsVerifyCodeRequest extends BaseJsonRequest
{

    private String sessionId;

    private String phoneNum;

    private String imageCode;

    public GetSmsVerifyCodeRequest(HttpJSONCallback callback)
    {
        super(callback);
    }

    @Override
    public String getAction()
    {
        return "http://dynamic.m.travelco.example/iapi/appserver/view/preRegister";
    }

    @Override
    public String getReqContent()
    {
        JSONObject json = new JSONObject();
        try
        {
            json.put("sessionID", sessionId);
            json.put("phoneNum", phoneNum);
            json.put("imageCode", imageCode);
        }
        catch (java.lang.Exception e)
        {
            e.printStackTrace();
        }
        // The body is the Base64 text itself and is not passed through assembleParam as the
        // map-based requests are.
        return new String(Base64.encode(json.toString().getBytes(), Base64.NO_WRAP));
    }

    @Override
    public String decodeResult(String resStr)
    {
        return new String(Base64.decode(resStr.getBytes(), Base64.NO_WRAP));
    }

    public GetSmsVerifyCodeRequest setSessionId(String sessionId)
    {
        this.sessionId = sessionId;
        return this;
    }

    public GetSmsVerifyCodeRequest setPhoneNum(String phoneNum)
    {
        this.phoneNum = phoneNum;
        return this;
    }

    public GetSmsVerifyCodeRequest setImageCode(String imageCode)
    {
        this.imageCode = imageCode;
        return this;
    }

}
