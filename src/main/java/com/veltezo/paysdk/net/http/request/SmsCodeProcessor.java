/*
 * Requests an SMS verification code for a card payment: queryOrderPayInfo takes a caller-filled
 * SmsVerityCodeReq, adds the order, user and encoded amount from LocalConfig, signs sixteen fields
 * with AppConfig.signKey and posts the request to the sendMsg path. getCallback supplies a handler
 * that receives this processor, and mCallback holds the caller's listener.
 */
package com.veltezo.paysdk.net.http.request;

import com.veltezo.paysdk.commons.AppConfig;
import com.veltezo.paysdk.commons.CommonUtils;
import com.veltezo.paysdk.commons.LocalConfig;
import com.veltezo.paysdk.commons.SignUtils;
import com.veltezo.paysdk.net.http.entity.req.SmsVerityCodeReq;
import com.veltezo.paysdk.net.http.entity.res.SmsVerityCodeRes;

import java.util.HashMap;

public class SmsCodeProcessor extends AbsRequest<SmsVerityCodeRes> {
    SmsCodeCallback mCallback;

    public SmsCodeProcessor(SmsCodeCallback callback, String resultToken) {
        super(resultToken);
        mCallback = callback;
    }

    @Override
    protected HttpCallback<SmsVerityCodeRes> getCallback() {
        return new SmsCodeHttpCallback(this);
    }

    @Override
    protected String getUrl() {
        return "/app/pay/sendMsg";
    }

    public void queryOrderPayInfo(SmsVerityCodeReq req){
        // These overwrite any values the caller set, before signing; a missing orderId or
        // orderType is sent and signed as -1.
        req.orderId = LocalConfig.getInt("orderId", -1);
        req.orderType = LocalConfig.getInt("orderType", -1);
        req.userId = LocalConfig.getString("userId");
        req.encodeAmount = CommonUtils.encode(LocalConfig.getString("pay_price"));

        // String.valueOf turns a null field into the text "null", which is then signed;
        // encodeAmount and targetBank go in as they are and may be null.
        HashMap<String, String> signMap = new HashMap<>();
        signMap.put("encodeCardNo", String.valueOf(req.encodeCardNo));
        signMap.put("encodePhoneNum", String.valueOf(req.encodePhoneNum));
        signMap.put("accName", String.valueOf(req.accName));
        signMap.put("encodeIdCode", String.valueOf(req.encodeIdCode));
        signMap.put("encodeCreditValidity", String.valueOf(req.encodeCreditValidity));
        signMap.put("encodeCreditCVV", String.valueOf(req.encodeCreditCVV));
        signMap.put("cardSource", String.valueOf(req.cardSource));
        signMap.put("orderId", String.valueOf(req.orderId));
        signMap.put("userId", String.valueOf(req.userId));
        signMap.put("orderType", String.valueOf(req.orderType));
        signMap.put("payChannel", String.valueOf(req.payChannel));
        signMap.put("payMethod", String.valueOf(req.payMethod));
        signMap.put("encodeAmount", req.encodeAmount);
        signMap.put("targetBank", req.targetBank);
        signMap.put("activityFlag", String.valueOf(req.activityFlag));
        signMap.put("idType", String.valueOf(req.idType));

        // sign is computed after every field is set and before httpPost, so it matches what is
        // sent.
        req.sign = SignUtils.sign(signMap, AppConfig.signKey);

        httpPost(req);
    }

    public interface SmsCodeCallback {
        void onSmsCodeCallback(SmsVerityCodeRes result, Throwable error);
    }
}
