package com.veltezo.finance.net.http.entity.req;

/**
 * 转入/转出银行卡信息请求
 */
public class ReqMoneyInCardInfoEntity {

	private String token;
	private String uid;

	public void setToken(String token) {
		this.token = token;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
