package com.veltezo.finance.net.http.entity.req;

/**
 * 退出登录
 */
public class ReqUserLogoutEntity {

	private String token;

	private String uid;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
