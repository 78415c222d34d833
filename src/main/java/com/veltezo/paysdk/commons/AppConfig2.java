package com.veltezo.paysdk.commons;

/**
 * 银行列表（/app/order/bank/list）的请求来源 reqSource。
 */
public class AppConfig2 {

    /** 收银台添加银行卡 */
    public static final Integer bankListParam = 1;

    /** 钱包：其他银行卡支付 */
    public static final Integer bankListOption = 3;

    /** 营销卡添加 */
    public static final Integer CLIENT_TYPE = 4;
}
