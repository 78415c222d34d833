/*
 * Requests a wallet authentication SMS: getWalletSms builds a WalletSmsReq from its arguments and
 * the LocalConfig userId, encodes the card number, mobile number and ID code, signs all seven
 * fields with AppConfig.signKey and posts it to the sendAuthCode path. getCallback supplies a
 * handler that receives this processor, and mCallback holds the caller's listener.
 */
package com.veltezo.paysdk.net.http.request;

import com.veltezo.paysdk.commons.AppConfig;
import com.veltezo.paysdk.commons.CommonUtils;
import com.veltezo.paysdk.commons.LocalConfig;
import com.veltezo.paysdk.commons.SignUtils;
import com.veltezo.paysdk.net.http.entity.req.WalletSmsReq;
import com.veltezo.paysdk.net.http.entity.res.WalletSmsRes;

import java.util.HashMap;

public class WalletSmsProcessor extends AbsRequest<WalletSmsRes> {
    WalletSmsCallback mCallback;

    public WalletSmsProcessor(WalletSmsCallback callback, String resultToken) {
        super(resultToken);
        mCallback = callback;
    }

    @Override
    protected HttpCallback<WalletSmsRes> getCallback() {
        return new WalletSmsHttpCallback(this);
    }

    @Override
    protected String getUrl() {
        return "/pay/wallet/sendAuthCode";
    }

    public void getWalletSms(String cardBinId, String cardNo, String mobileNo, String idCode, String accName, int smsType) {
        WalletSmsReq req = new WalletSmsReq();
        req.userId = LocalConfig.getString("userId");
        req.cardBinId = cardBinId;
        // The three identity numbers are encoded before signing, so the signature covers the
        // encoded forms; cardBinId and accName are sent as given.
        req.cardNo = CommonUtils.encode(cardNo);
        req.mobileNo = CommonUtils.encode(mobileNo);
        req.idCode = CommonUtils.encode(idCode);
        req.accName = accName;
        req.smsType = smsType;

        HashMap<String, String> signMap = new HashMap<>();
        signMap.put("userId", req.userId);
        signMap.put("cardBinId", req.cardBinId);
        signMap.put("cardNo", req.cardNo);
        signMap.put("mobileNo", req.mobileNo);
        signMap.put("idCode", req.idCode);
        signMap.put("accName", req.accName);
        // smsType is a primitive int, so it is always signed as digits, for example 1 becomes "1",
        // and never as "null".
        signMap.put("smsType", String.valueOf(req.smsType));
        req.sign = SignUtils.sign(signMap, AppConfig.signKey);

        httpPost(req);
    }

    public interface WalletSmsCallback {
        void onWalletSmsCallback(WalletSmsRes response, Throwable error);
    }
}
