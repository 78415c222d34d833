/*
 * Fetches an image verification code for a session. setSessionId stores the id and returns this,
 * so it can be chained before the request is sent. getReqContent builds a JSON body with the
 * session id and the image size, then Base64-encodes it, and decodeResult reverses the encoding on
 * the reply. If setSessionId is never called, JSONObject.put with a null value leaves the
 * sessionID key out.
 */
package com.veltezo.finance.net.request;

import android.util.Base64;

import com.veltezo.finance.app.IApplication;
import com.veltezo.finance.common.Utils;
import com.veltezo.finance.net.BaseJsonRequest;

import org.json.JSONObject;

/**
 * 获取图形验证码
 * 
 */
public class GetImageVerifyCodeRequest extends BaseJsonRequest
{

    private String mSessionId;

    public GetImageVerifyCodeRequest(HttpJSONCallback callback)
    {
        super(callback);
    }

    @Override
    public String getAction()
    {
        return "https://dynamic.m.travelco.example/iapi/appserver/view/emailRegisterConfirmationCode";
    }

    @Override
    public String getReqContent()
    {
        JSONObject json = new JSONObject();
        try
        {
            json.put("sessionID", mSessionId);
            // Height and width are sent in pixels, converted from 28 by 100 dp, so the returned
            // image is sized for this screen's density.
            json.put("height", Utils.convertDpToPixel(IApplication.getInstance(), 28));
            json.put("width", Utils.convertDpToPixel(IApplication.getInstance(), 100));
        }
        catch (java.lang.Exception e)
        {
            e.printStackTrace();
        }
        // NO_WRAP keeps the encoded body on one line with no trailing newline.
        return new String(Base64.encode(json.toString().getBytes(), Base64.NO_WRAP));
    }

    @Override
    public String decodeResult(String resStr)
    {
        return new String(Base64.decode(resStr.getBytes(), Base64.NO_WRAP));
    }

    public GetImageVerifyCodeRequest setSessionId(String sessionId)
    {
        this.mSessionId = sessionId;
        return this;
    }

}
