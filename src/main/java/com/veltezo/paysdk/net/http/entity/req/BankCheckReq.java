/*
 * Carries the card number, bank code and card type for the card check.
 */
package com.veltezo.paysdk.net.http.entity.req;

/**
 * 银行卡校验请求（/app/order/bank/bankBin）。
 */
public class BankCheckReq {

    public String cardNo;    // 卡号（加密）

    public String bankCode;

    public int cardType;     // 1 贷记卡，2 借记卡
}
