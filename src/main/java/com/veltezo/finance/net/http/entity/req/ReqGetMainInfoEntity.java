package com.veltezo.finance.net.http.entity.req;

/**
 * 开户主页信息请求
 */
public class ReqGetMainInfoEntity {

	private String token;
	private String uid;

	public void setToken(String token) {
		this.token = token;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
