/*
 * Setter-only entity whose three fields Gson posts; an unset string field is left out of the JSON.
 */
package com.veltezo.finance.net.http.entity.req;

/**
 * 检测银行卡号请求
 */
public class ReqCheckBankInfoEntity {

	private String encodeCardNo;
	private String token;
	private String uid;

	public void setEncodeCardNo(String encodeCardNo) {
		this.encodeCardNo = encodeCardNo;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
