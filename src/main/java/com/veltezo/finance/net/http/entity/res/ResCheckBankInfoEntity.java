/*
 * Response with a bank name and an error message string, both null until their setters run.
 */
package com.veltezo.finance.net.http.entity.res;

public class ResCheckBankInfoEntity {
	
	private String bankName;
	private String errorMsg;
	
	public String getBankName() {
		return bankName;
	}
	public String getErrorMsg() {
		return errorMsg;
	}
	public void setBankName(String bankName) {
		this.bankName = bankName;
	}
	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
	
}
