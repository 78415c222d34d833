package com.veltezo.finance.net.http.entity.req;

/**
 * 旅财宝资产和收益请求
 */
public class ReqRewardYearRateEntity {

	private String token;
	private String uid;

	public void setToken(String token) {
		this.token = token;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
