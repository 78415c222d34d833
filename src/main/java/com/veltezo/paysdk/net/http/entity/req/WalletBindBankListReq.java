package com.veltezo.paysdk.net.http.entity.req;

/**
 * Wallet bind bank list request entity.
 */
public class WalletBindBankListReq {

    /**
     * Has the same fields as BankListReq, except that there is no reqSource.
     */
    public String userId;

    public Integer payMethod;

    public int orderId;

    public Integer   payChannel;

    public String encodePayAmount;

    public String sign;
}
