/*
 * Pay-method codes for orders handled by the SDK, each carrying a fixed integer. The codes do not
 * follow declaration order (1–5, 10, then 100 down to 93), so callers must map by getValue() and
 * not by ordinal().
 */
package com.veltezo.paysdk.thirdparty.pay;

/**
 * 提供给SDK用的订单支付方式
 */
public enum SdkOrderPayType {

    /**
     * 途牛宝支付
     */
    TUNIUBAO(1),

    /**
     * 支付宝支付
     */
    ALI(2),

    /**
     * 微信支付
     */
    WEIXIN(3),

    /**
     * 银联支付
     */
    UNION(4),

    /**
     * 易宝绑定后支付
     */
    YBBINDPAY(5),

    /**
     * 途牛钱包
     */
    VELTEZO_WALLET(10),


    /**
     * 默认银行
     */
    DEFAULTBANK(100),

    /**
     * 绑卡借记卡快捷支付
     */
    BANDDEBITANDPAY(99),

    /**
     * 绑卡信用卡快捷支付
     */
    BANDCREDITANDPAY(98),

    /**
     * 默认信用卡
     */
    DEFAULT_CREDIT(97),

    /**
     * 第三方支付
     */
    OTHER_PAY(95),

    /**
     * 开通钱包
     */
    WALLET_OPEN_ACCOUNT(94),

    /**
     * 首付
     */
    SHOU_FU(93);

    /**
     * 支付Type
     */
    private int mValue;

    SdkOrderPayType(int value) {
        this.mValue = value;
    }

    /**
     * Returns the code given in the constructor; no reverse lookup from code to constant exists
     * here.
     */
    public int getValue() {
        return mValue;
    }
}
