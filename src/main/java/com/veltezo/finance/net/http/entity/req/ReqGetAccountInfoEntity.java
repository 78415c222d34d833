package com.veltezo.finance.net.http.entity.req;

/**
 * 开户申请信息请求
 */
public class ReqGetAccountInfoEntity {

	private String token;
	private String uid;

	public void setToken(String token) {
		this.token = token;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
