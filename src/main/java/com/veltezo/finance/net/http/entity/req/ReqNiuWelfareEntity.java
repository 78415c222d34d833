/*
 * Uid and token for a welfare query; no getters, only Gson reads them.
 */
package com.veltezo.finance.net.http.entity.req;

/**
 * 旅财宝福利请求
 */
public class ReqNiuWelfareEntity {

	private String uid;
	private String token;

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
