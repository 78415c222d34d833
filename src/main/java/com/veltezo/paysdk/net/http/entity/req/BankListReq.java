/*
 * Request fields for a payment's bank list; orderId is an int, so it defaults to 0.
 */
package com.veltezo.paysdk.net.http.entity.req;

/**
 * Bank list request entity.
 */
public class BankListReq {

    public String userId;

    public Integer payMethod;

    public int orderId;

    public Integer   payChannel;

    public String encodePayAmount;

    public Integer reqSource;

    public String sign;
}
