/*
 * Opens a wallet account: openAccount takes a caller-filled WalletOpenAccountReq, sets userId from
 * LocalConfig, signs seven of its fields with AppConfig.signKey and posts it to the openWalletAcc
 * path. getCallback supplies a handler that receives this processor, and mCallback holds the
 * caller's listener.
 */
package com.veltezo.paysdk.net.http.request;

import com.veltezo.paysdk.commons.AppConfig;
import com.veltezo.paysdk.commons.LocalConfig;
import com.veltezo.paysdk.commons.SignUtils;
import com.veltezo.paysdk.net.http.entity.req.WalletOpenAccountReq;
import com.veltezo.paysdk.net.http.entity.res.WalletOpenAccountRes;

import java.util.HashMap;

public class WalletOpenAccountProcessor extends AbsRequest<WalletOpenAccountRes> {
    OpenAccountCallback mCallback;

    public WalletOpenAccountProcessor(OpenAccountCallback callback, String resultToken) {
        super(resultToken);
        mCallback = callback;
    }

    @Override
    protected HttpCallback<WalletOpenAccountRes> getCallback() {
        return new WalletOpenAccountHttpCallback(this);
    }

    @Override
    protected String getUrl() {
        return "/pay/wallet/openWalletAcc";
    }

    public void openAccount(WalletOpenAccountReq req) {
        // userId is replaced before the map is built, so the signature covers the stored value and
        // not the caller's.
        req.userId = LocalConfig.getString("userId");

        HashMap<String, String> signMap = new HashMap<>();
        // Fields are signed as the caller supplied them, without encoding.
        signMap.put("userId", req.userId);
        signMap.put("cardNo", req.cardNo);
        signMap.put("mobileNo", req.mobileNo);
        signMap.put("idCode", req.idCode);
        signMap.put("accName", req.accName);
        signMap.put("smsCode", req.smsCode);
        signMap.put("certType", req.certType);
        req.sign = SignUtils.sign(signMap, AppConfig.signKey);

        httpPost(req);
    }

    public interface OpenAccountCallback {
        void onWalletOpenAccountCallback(WalletOpenAccountRes response, Throwable error);
    }
}
