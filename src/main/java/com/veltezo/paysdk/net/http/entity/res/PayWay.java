/*
 * A channel and method pair with an Integer validity flag, which may be null.
 */
package com.veltezo.paysdk.net.http.entity.res;

/**
 * 钱包其他银行卡支付的支付方式。
 */
public class PayWay {

    public int payChannel;

    public int payMethod;

    public Integer valid;    // 1 可用
}
