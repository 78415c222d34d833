/*
 * Opens a server session for the device. getCreateSessionParams builds a nested JSON body from
 * fixed client fields plus the current time, the device id and the last stored session id;
 * getReqContent Base64-encodes it, and decodeResult decodes the reply. The stored id is read from
 * shared preferences named after the package. When no id is stored, "0" is sent. saveSessionId
 * writes a non-empty id under the same key.
 */
package com.veltezo.finance.net.request;

import android.text.TextUtils;
import android.util.Base64;

import com.veltezo.finance.app.IApplication;
import com.veltezo.finance.net.BaseJsonRequest;
import com.veltezo.ofa.utils.PhoneUtil;
import com.veltezo.ofa.utils.SharedPreferenceUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * 获取Session
 * 
 */
public class GetSessionRequest extends BaseJsonRequest
{
    public GetSessionRequest(HttpJSONCallback callback)
    {
        super(callback);
    }

    @Override
    public String getAction()
    {
        return "https://secure.travelco.example/iapi/appserver/view/beginSessionV400";
    }

    @Override
    public String getReqContent()
    {
        JSONObject json = getCreateSessionParams();
        // The flag value 2 is Base64.NO_WRAP, so the body is one line without a trailing newline.
        return new String(Base64.encode(json.toString().getBytes(), 2));
    }

    @Override
    public String decodeResult(String resStr)
    {
        byte[] in = resStr.getBytes();
        return new String(Base64.decode(in, 2));
    }

    /**
     * Being protected, this body can be extended by a subclass. The outer object carries
     * deviceType plus a parameters object holding the rest, and deviceType is repeated inside it.
     */
    protected JSONObject getCreateSessionParams()
    {
        JSONObject body = new JSONObject();
        JSONObject parameters = new JSONObject();
        try
        {
            parameters.put("lg", "1421057249305");
            parameters.put("deviceType", 1);
            parameters.put("apiType", 1);
            // Hours, minutes and seconds are joined by hyphens rather than colons, and the
            // device's default time zone and locale apply.
            String time = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss").format(new Date());
            parameters.put("createTime", time);
            parameters.put("expireDuration", 336);
            parameters.put("version", "5.6.0");
            parameters.put("imei", PhoneUtil.getDeviceId(IApplication.getInstance()));
            parameters.put("clientType", 20);
            parameters.put("partner", 14584);
            parameters.put("sessionID", getSessionID());
            body.put("deviceType", 1);
            body.put("parameters", parameters);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return body;
    }

    private String getSessionID()
    {
        String sessionID = SharedPreferenceUtil.getStringValueFromSP(IApplication.getInstance().getPackageName(),
                "veltezo_session_id");
        if (TextUtils.isEmpty(sessionID))
        {
            sessionID = "0";
        }
        return sessionID;
    }

    private void saveSessionId(String sesionId)
    {
        // Null or empty ids are ignored, so a blank value never overwrites a stored one.
        if (TextUtils.isEmpty(sesionId))
        {
            return;
        }
        SharedPreferenceUtil.setStringDataIntoSP(IApplication.getInstance().getPackageName(),
                "veltezo_session_id", sesionId);
    }

}
