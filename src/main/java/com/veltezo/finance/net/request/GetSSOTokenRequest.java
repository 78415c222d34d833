/*
 * Requests a token for an existing session. The session id set through the chained setSessionId is
 * wrapped in a JSON object, and that JSON text becomes the single "d" parameter passed to
 * assembleParam. The reply is returned exactly as received.
 */
package com.veltezo.finance.net.request;

import com.veltezo.finance.net.BaseJsonRequest;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取Token
 * 
 */
public class GetSSOTokenRequest extends BaseJsonRequest
{
    private String sessionId;

    public GetSSOTokenRequest(HttpJSONCallback callback)
    {
        super(callback);
    }

    @Override
    public String getAction()
    {
        return "https://secure.travelco.example/api/user/passport/token";
    }

    @Override
    public String getReqContent()
    {
        HashMap<String, String> param = new HashMap<String, String>();
        JSONObject json = new JSONObject();
        try
        {
            json.put("sessionId", sessionId);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        // The JSON is sent as a string value, so a null session id yields "{}", because put with
        // null removes the key.
        param.put("d", json.toString());
        return assembleParam(param);
    }

    @Override
    public String decodeResult(String resStr)
    {
        return resStr;
    }

    public GetSSOTokenRequest setSessionId(String sessionId)
    {
        this.sessionId = sessionId;
        return this;
    }

}
