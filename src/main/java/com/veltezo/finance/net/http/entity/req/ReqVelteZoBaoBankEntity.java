/*
 * Only an int business id; left unset, Gson posts 0.
 */
package com.veltezo.finance.net.http.entity.req;

/**
 * 旅财宝支持银行请求：业务编号
 */
public class ReqVelteZoBaoBankEntity {

	private int bizId;

	public void setBizId(int bizId) {
		this.bizId = bizId;
	}
}
