/*
 * Fetches a member's asset figures for one fixed product type. The id from the chained setUserId
 * goes under "memberId" alongside the constant "productType", and both are passed to
 * assembleParam. The Base64 reply is decoded after escaped newline sequences are stripped.
 */
package com.veltezo.finance.net.request;

import android.util.Base64;

import com.veltezo.finance.net.BaseJsonRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取用户资产
 * 
 */
public class UserInfoRequest extends BaseJsonRequest
{
    private String userId;

    public UserInfoRequest(HttpJSONCallback callback)
    {
        super(callback);
    }

    @Override
    public String getAction()
    {
        return "https://pay.travelco.example/mwallet/travelco/niukebaoAssert.htm";
    }

    @Override
    public String getReqContent()
    {
        Map<String, String> map = new HashMap<String, String>();

        map.put("memberId", userId);
        // The product type is a constant code, so every call queries the same product.
        map.put("productType", "000397");

        return assembleParam(map);
    }

    @Override
    public String decodeResult(String resStr)
    {
        return new String(Base64.decode(resStr.replaceAll("\\\\n", "").getBytes(), Base64.DEFAULT));
    }

    public UserInfoRequest setUserId(String userId)
    {
        this.userId = userId;
        return this;
    }
}
