package com.veltezo.paysdk.commons;

/**
 * 钱包开户选银行时银行列表的请求来源 reqSource。
 */
public class PayConfig {

    /** 钱包开户 */
    public static final Integer bankListParam = 2;
}
