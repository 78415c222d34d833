package com.veltezo.paysdk.net.http.entity.res;

/**
 * Query order status response entity.
 */
public class OrderStatusQueryRes {

    /**
     * All amounts are Strings. Convert them, for example to BigDecimal, before comparing or
     * adding.
     */
    public String discountAmount;// 优惠折扣
    public String orderAmount;// 订单金额
    public String orderPayedAmount;// 订单已支付金额
    public String payAmount;// 实际支付金额

    public String  remainAmount;// 剩余可支付金额

    /**
     * Primitive, so it is false when unset.
     */
    public boolean showBonus;// 是否展示红包活动

    public String bonusLinkUrl;// 跳转地址

    public String bonusPicUrl;// 背景图

    public String payStatus; // 支付状态



}
