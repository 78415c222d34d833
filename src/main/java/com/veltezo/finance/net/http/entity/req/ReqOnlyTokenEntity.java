/*
 * Base of empty subclasses such as ReqPaySwitchEntity, which post this one token field.
 */
package com.veltezo.finance.net.http.entity.req;

/**
 * 只带登录token的请求（待付款订单数量等）
 */
public class ReqOnlyTokenEntity {

	private String token;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
