/*
 * Request for an SMS verification code on an order payment. It has the same order, method, channel
 * and holder fields as OrderPayReq, but the ID number, card number, phone, CVV and validity use
 * encode-prefixed fields.
 */
package com.veltezo.paysdk.net.http.entity.req;

/**
 * 获取验证码请求参数实体
 */
public class SmsVerityCodeReq {

    public String userId;

    public Integer orderId;
    public Integer orderType;
    public Integer payMethod;
    public Integer payChannel;
    public String accName;
    public Integer cardSource;// 卡来源
    public String idType;    // 证件类型
    public String targetBank;

    public String encodeIdCode;    // 证件号

    public String encodeCreditCVV;
    public String encodeCreditValidity;
    public String encodePhoneNum;
    public String encodeCardNo;    // 卡号
    /**
     * 营销卡
     */
    public Integer activityFlag;

    /**
     * 支付转账金额加密
     */
    public String encodeAmount;

    public String sign;
}
