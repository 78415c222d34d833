/*
 * Request body pairing an account number with a token, both strings with plain getters and
 * setters.
 */
package com.veltezo.finance.net.http.entity.req;

public class ReqTotalAccountEntity {
	
	private String accountNo;
	private String token;
	
	public String getAccountNo() {
		return accountNo;
	}
	public String getToken() {
		return token;
	}
	public void setAccountNo(String accountNo) {
		this.accountNo = accountNo;
	}
	public void setToken(String token) {
		this.token = token;
	}
	
	

}
