package com.veltezo.finance.net.http.entity.req;

/**
 * 账户页各模块金额请求
 */
public class ReqAccountAllAmountsEntity {

	private String token;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
