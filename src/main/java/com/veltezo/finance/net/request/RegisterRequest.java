/*
 * Registers a new account by phone number. Five chained setters collect the session id, phone
 * number, password, SMS code and image code. getReqContent writes these into one JSON object
 * together with fixed type, email and invite-code fields, then Base64-encodes it without line
 * wrapping; decodeResult decodes the reply. Every setter should run before the body is built,
 * because a null field is dropped from the JSON.
 */
package com.veltezo.finance.net.request;

import android.util.Base64;

import com.veltezo.finance.net.BaseJsonRequest;

import org.json.JSONObject;

/**
 * 注册
 * 
 */
public class RegisterRequest extends BaseJsonRequest
{
    private String sessionId;
    private String phoneNum;
    private String imgVerifyCode;
    private String smsVerifyCode;
    private String password;

    public RegisterRequest(HttpJSONCallback callback)
    {
        super(callback);
    }

    @Override
    public String getAction()
    {
        return "https://dynamic.m.travelco.example/iapi/appserver/view/register";
    }

    @Override
    public String getReqContent()
    {
        JSONObject json = new JSONObject();
        try
        {
            json.put("sessionID", sessionId);
            // Type is fixed at 0. Email and inviteCode are sent as empty strings rather than left
            // out, so those keys are always present.
            json.put("type", 0);
            json.put("email", "");
            json.put("phoneNum", phoneNum);
            json.put("password", password);
            // The SMS code goes under "confirmationCode" and the image code under "verifyCode".
            // The setter names differ from these keys, so swapping these two lines would put each
            // code in the other's field.
            json.put("confirmationCode", smsVerifyCode);
            json.put("verifyCode", imgVerifyCode);
            json.put("inviteCode", "");
        }
        catch (java.lang.Exception e)
        {
            e.printStackTrace();
        }
        return new String(Base64.encode(json.toString().getBytes(), Base64.NO_WRAP));
    }

    @Override
    public String decodeResult(String resStr)
    {
        return new String(Base64.decode(resStr.getBytes(), Base64.NO_WRAP));
    }

    public RegisterRequest setSessionId(String sessionId)
    {
        this.sessionId = sessionId;
        return this;
    }

    public RegisterRequest setPhoneNum(String phoneNum)
    {
        this.phoneNum = phoneNum;
        return this;
    }

    public RegisterRequest setImageVerifyCode(String verifyCode)
    {
        this.imgVerifyCode = verifyCode;
        return this;
    }

    public RegisterRequest setPassword(String password)
    {
        this.password = password;
        return this;
    }

    public RegisterRequest setSmsVerifyCode(String verifyCode)
    {
        this.smsVerifyCode = verifyCode;
        return this;
    }
}
