package com.veltezo.paysdk.model;

import java.io.Serializable;

/**
 * 调用方交给收银台（PaymentActivity）的订单和会话。
 */
public class PayReq implements Serializable {

    /** 登录会话 id（baseParams 的 sessionId） */
    public String sessionId;

    /** 业务线 */
    public int bizId;

    /** 业务方订单号 */
    public String bizOrderId;

    /** 应付金额 */
    public String totalAmount;

    /** 订单描述 */
    public String desc;

    public String userId;

    /** 设备指纹 */
    public String fingerPrint;
}
