/*
 * Order id and token, posted as JSON keys named after the two fields.
 */
package com.veltezo.finance.net.http.entity.req;

/**
 * 获取 App 订单信息-接口请求
 */
public class ReqGetAppOrderInfoEntity {

	private String orderId;
	private String token;

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
