/*
 * Asks for the bank cards bound to one user. The user id given to the constructor is the only
 * field sent, packed through assembleParam.
 */
package com.veltezo.finance.net.request;

import android.util.Base64;

import com.veltezo.finance.net.BaseJsonRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取用户绑定银行卡列表
 * 
 */
public class GetBankCardAddRequest extends BaseJsonRequest
{
    private String userId;

    public GetBankCardAddRequest(HttpJSONCallback callback, String userId)
    {
        super(callback);
        this.userId = userId;
    }

    @Override
    public String getAction()
    {
        return "http://203.0.113.10/wallet-mobile/travelco/queryBankCardInfoList.htm";
    }

    @Override
    public String getReqContent()
    {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", userId);
        return assembleParam(map);
    }

    @Override
    public String decodeResult(String resStr)
    {
        // The reply is decoded the same way as in the card-add request: escaped newline sequences
        // are stripped first, then the DEFAULT flag is used.
        return new String(Base64.decode(resStr.replaceAll("\\\\n", "").getBytes(), Base64.DEFAULT));
    }
}
