/*
 * Request fields for querying the pay methods bound to a business order.
 */
package com.veltezo.paysdk.net.http.entity.req;

/**
 * 订单支付方式查询：
 * 查询订单绑定支付方式
 */
public class OrderPayTypeQuery {

    public String userId;
    public Integer bizId;    // 业务线

    public String bizOrderId;// 业务方订单ID
    public String  encodeTotalAmount;
    public String sign;
    public String desc;

}
