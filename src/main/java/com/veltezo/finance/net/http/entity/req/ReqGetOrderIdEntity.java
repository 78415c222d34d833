/*
 * Request bean pairing an orderId with an orderToken, both Strings stored and returned unchanged;
 * no code here links the two or checks that either one is present.
 */
package com.veltezo.finance.net.http.entity.req;

/**
 * 订单id请求实体
 */
public class ReqGetOrderIdEntity {
  /** orderId */
  private String orderId;
  /** orderToken */
  private String orderToken;

  public String getOrderId() {
    return orderId;
  }

  public String getOrderToken() {
    return orderToken;
  }

  public void setOrderId(String orderId) {
    this.orderId = orderId;
  }

  public void setOrderToken(String orderToken) {
    this.orderToken = orderToken;
  }
}
