/*
 * Queries the asset and profit totals of one account. The account number from the constructor goes
 * into a JSON object, which is Base64-encoded with the DEFAULT flag. The reply is decoded after
 * escaped newline sequences are stripped.
 */
package com.veltezo.finance.net.request;

import android.util.Base64;

import com.veltezo.finance.net.BaseJsonRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取金额
 * 
 */
public class GetTotalAccountInfoRequest extends BaseJsonRequest
{
    private String accountNo;

    public GetTotalAccountInfoRequest(HttpJSONCallback callback, String accountNo)
    {
        super(callback);
        this.accountNo = accountNo;
    }

    @Override
    public String getAction()
    {
        return "http://jr.travelco.example/fap-web//query/assertAndProfit";
    }

    @Override
    public String getReqContent()
    {
        JSONObject params = new JSONObject();
        try
        {
            params.put("accountNo", accountNo);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        // With DEFAULT, Android's encoder breaks output into 76-character lines and ends it with a
        // newline, unlike the NO_WRAP requests.
        return new String(Base64.encode(params.toString().getBytes(), Base64.DEFAULT));
    }

    @Override
    public String decodeResult(String resStr)
    {
        return new String(Base64.decode(resStr.replaceAll("\\\\n", "").getBytes(), Base64.DEFAULT));
    }
}
