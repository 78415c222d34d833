/*
 * Fetches the bank list for wallet binding: getBankList builds a WalletBindBankListReq from the
 * given pay method and channel plus the order, user and encoded amount from LocalConfig, signs
 * five of its fields with AppConfig.signKey and posts it to the bindElec path. Results reach the
 * handler from getCallback, which receives this processor; mCallback holds the caller's listener.
 */
package com.veltezo.paysdk.net.http.request;

import com.veltezo.paysdk.commons.AppConfig;
import com.veltezo.paysdk.commons.CommonUtils;
import com.veltezo.paysdk.commons.LocalConfig;
import com.veltezo.paysdk.commons.LogUtils;
import com.veltezo.paysdk.commons.SignUtils;
import com.veltezo.paysdk.net.http.entity.req.WalletBindBankListReq;
import com.veltezo.paysdk.net.http.entity.res.WalletBindBankListRes;

import java.util.HashMap;

public class WalletBindBankListProcessor extends AbsRequest<WalletBindBankListRes> {
    public WallBindBankListCallback mCallback;
    private static final String TAG = "sdk--" + OrderPayTypeListProcessor.class.getSimpleName();

    public WalletBindBankListProcessor(WallBindBankListCallback callback, String resultToken) {
        super(resultToken);
        mCallback = callback;
    }

    @Override
    protected HttpCallback<WalletBindBankListRes> getCallback() {
        return new WalletBindBankListHttpCallback(this);
    }

    @Override
    protected String getUrl() {
        return "/app/order/bank/bindElec";
    }

    public void getBankList(Integer payMethod, Integer payChannel){
        WalletBindBankListReq req = new WalletBindBankListReq();
        // An orderId absent from LocalConfig is sent and signed as -1.
        req.orderId = LocalConfig.getInt("orderId", -1);
        req.userId = LocalConfig.getString("userId");
        req.payMethod = payMethod;
        req.payChannel = payChannel;
        req.encodePayAmount = CommonUtils.encode(LocalConfig.getString("pay_price"));

        HashMap<String, String> signMap = new HashMap<>();
        signMap.put("orderId", String.valueOf(req.orderId));
        signMap.put("userId", req.userId);
        // A null payMethod or payChannel is signed as the text "null" by String.valueOf.
        signMap.put("payMethod", String.valueOf(req.payMethod));
        signMap.put("payChannel", String.valueOf(req.payChannel));
        signMap.put("encodePayAmount", req.encodePayAmount);
        // A signing failure is only logged; the request is still posted, with sign left as it was.
        try {
            req.sign = SignUtils.sign(signMap, AppConfig.signKey);
        } catch (Exception e) {
            LogUtils.e(TAG, "md5 sign error: " + e);
        }

        httpPost(req);
    }

    public interface WallBindBankListCallback {
        void onWalletBindBankListCallback(WalletBindBankListRes bankListRes, Throwable error);
    }
}
