/*
 * Mutable holder for three String values, kept as text exactly as set; nothing here parses them as
 * numbers, and each stays null until its setter runs.
 */
package com.veltezo.finance.net.http.entity.res;

public class ResTotalAccountEntity {
	private String totalAssert;
	private String totalProfit;
	private String accountNo;

	public String getAccountNo() {
		return accountNo;
	}

	public String getTotalAssert() {
		return totalAssert;
	}

	public String getTotalProfit() {
		return totalProfit;
	}

	public void setAccountNo(String accountNo) {
		this.accountNo = accountNo;
	}

	public void setTotalAssert(String totalAssert) {
		this.totalAssert = totalAssert;
	}

	public void setTotalProfit(String totalProfit) {
		this.totalProfit = totalProfit;
	}

}
