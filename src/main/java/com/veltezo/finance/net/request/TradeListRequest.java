/*
 * Requests one page of trade details for an account. Chained setters fill the account number,
 * business type, page number and page size. getReqContent puts these in JSON and Base64-encodes it
 * without wrapping, and decodeResult decodes the reply. The int fields stay 0 until set, so a
 * request built without setPageSize sends pageSize 0.
 */
package com.veltezo.finance.net.request;

import android.util.Base64;

import com.veltezo.finance.net.BaseJsonRequest;

import org.json.JSONObject;

/**
 * 获取交易信息
 * 
 */
public class TradeListRequest extends BaseJsonRequest
{
    private String accountNo;
    private int bizType;
    private int currentPage;
    private int pageSize;

    public TradeListRequest(HttpJSONCallback callback)
    {
        super(callback);
    }

    @Override
    public String getAction()
    {
        return "http://jr.travelco.example/fap-web//query/trade/detail";
    }

    @Override
    public String getReqContent()
    {
        JSONObject json = new JSONObject();
        try
        {
            json.put("accountNo", accountNo);
            // bizType is sent as a string, so 3 becomes "3", while currentPage and pageSize stay
            // JSON numbers.
            json.put("bizType", "" + bizType);
            json.put("currentPage", currentPage);
            json.put("pageSize", pageSize);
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
        // Unlike the map-based requests, no escaped newline sequences are removed before decoding
        // here.
        return new String(Base64.decode(resStr.getBytes(), Base64.DEFAULT));
    }

    public TradeListRequest setAccountNo(String accountNo)
    {
        this.accountNo = accountNo;
        return this;
    }

    public TradeListRequest setCurrentPage(int currentPage)
    {
        this.currentPage = currentPage;
        return this;
    }

    public TradeListRequest setPageSize(int pageSize)
    {
        this.pageSize = pageSize;
        return this;
    }

    public TradeListRequest setBizType(int bizType)
    {
        this.bizType = bizType;
        return this;
    }
}
