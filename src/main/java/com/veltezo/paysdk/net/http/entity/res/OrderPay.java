/*
 * Holds the order id and type returned after placing a payment, plus a nested WXPayRequest whose
 * fields carry the values for starting a WeChat payment.
 */
package com.veltezo.paysdk.net.http.entity.res;

/**
 * 下单支付（/pay/confirm）的结果：支付订单号、订单类型，微信支付时还有调起微信的参数。
 */
public class OrderPay {

    public Integer finalOrderId;

    public Integer orderType;

    public WXPayRequest request;

    /**
     * 调起微信支付的参数。
     */
    public static class WXPayRequest {

        public String appid;

        public String partnerid;

        public String prepayid;

        public String noncestr;

        public String timestamp;

        public String packagevalue;

        public String sign;
    }
}
