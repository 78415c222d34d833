/*
 * Holds the card and holder fields that WalletOpenAccountReq also has, plus smsType and sign, to
 * request the SMS code.
 */
package com.veltezo.paysdk.net.http.entity.req;

/**
 * 钱包开户短信请求（/pay/wallet/sendAuthCode）。
 */
public class WalletSmsReq {

    public String userId;

    public String cardBinId;

    public String cardNo;    // 卡号（加密）

    public String mobileNo;  // 手机号（加密）

    public String idCode;    // 证件号（加密）

    public String accName;

    public int smsType;

    public String sign;
}
