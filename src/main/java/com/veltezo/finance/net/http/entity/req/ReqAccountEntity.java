/*
 * Holds the token and uid that Gson serializes for account requests; several empty subclasses
 * inherit both fields unchanged.
 */
package com.veltezo.finance.net.http.entity.req;

/**
 * 账户信息请求：登录token与用户id
 */
public class ReqAccountEntity {

	private String token;

	private String uid;

	public String getToken() {
		return token;
	}

	public String getUid() {
		return uid;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
