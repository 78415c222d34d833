/*
 * Public-field request body for paying an order: user, order, pay method and channel, card holder
 * and card details, SMS verification fields, amount and sign. It implements Serializable, so Java
 * serialization can move instances, for example between Android components.
 */
package com.veltezo.paysdk.net.http.entity.req;

import java.io.Serializable;

/**
 * Order pay request entity.
 */
public class OrderPayReq implements Serializable {

    public String term;


    public String userId;
    public Integer orderId;
    public Integer orderType;
    public Integer payMethod;
    public Integer payChannel;
    public String accName;
    public Integer cardSource;// 卡来源
    public String idType;    // 证件类型
    public String idCode;    // 证件号
    public String cardType;  // 卡片类型
    public String cardNo;    // 卡号
    public String mobileNo;  // 手机号
    public String creditCVV;
    public String creditValidity;
    public String smsToken;
    public String smsCode;
    public String bankCode;
    public String channelSmsId;
    public Integer downPaymentFlag;


    public Integer activityFlag;
    public String bizType;
    public String targetBankId;
    /**
     * Typed as Object, so serializing this request throws NotSerializableException if the value
     * held here is not Serializable.
     */
    public Object extenInfo;      // 扩展字段
    public String encodeTotalAmount;
    public String sign;
	
	
}
