package com.veltezo.paysdk.net.http.entity.req;

/**
 * Order status query entity.
 */
public class OrderStatusQueryReq {

    public Integer orderId;  // 支付订单号
    public Integer orderType;// 订单类型

    public String userId;
    /**
     * bizId is a primitive int, so it defaults to 0, unlike the Integer fields.
     */
    public int bizId;        // 业务线
    public String bizOrderId;// 业务订单号

    public String sign;
	
}
