/*
 * Carries the card, holder, certificate type and SMS code needed to open a wallet account, plus a
 * sign field.
 */
package com.veltezo.paysdk.net.http.entity.req;

/**
 * 钱包开户请求（/pay/wallet/openWalletAcc）。
 */
public class WalletOpenAccountReq {

    public String userId;

    public String cardBinId;

    public String cardNo;    // 卡号（加密）

    public String mobileNo;  // 手机号（加密）

    public String idCode;    // 证件号（加密）

    public String accName;

    public String certType;  // 证件类型

    public String smsCode;

    public String sign;
}
