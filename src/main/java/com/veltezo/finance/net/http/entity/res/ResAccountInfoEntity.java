/*
 * Lists an account's figures: the account number, the cashable amount and asset, profit and asset
 * totals each split three ways, and three first-pay quota and repayment values. Every figure is
 * held as a String, so no arithmetic or formatting happens here, and each getter returns exactly
 * the text that was set.
 */
package com.veltezo.finance.net.http.entity.res;

public class ResAccountInfoEntity {

	private String accountNo;
	private String cashableAmount;
	private String cashableAsset;
	/**
	 * The three profit fields are independent strings, and the class stores no total of them, so a
	 * caller that needs one must parse and add them itself.
	 */
	private String profitMoney;
	private String profitVelteZoBao;
	private String profitAbroadInsur;
	/**
	 * The same holds for the three asset fields: no total is kept, and each is set and read on its
	 * own.
	 */
	private String assetMoney;
	private String assetVelteZoBao;
	private String assetAbroadInsur;
	/**
	 * The three first-pay values are independent strings; nothing here checks that the available
	 * quota stays within the total.
	 */
	private String firstPayTotalQuota;
	private String firstPayAvaiQuota;
	private String firstPayRepayAmount;

	public String getAccountNo() {
		return accountNo;
	}

	public String getAssetAbroadInsur() {
		return assetAbroadInsur;
	}

	public String getAssetMoney() {
		return assetMoney;
	}

	public String getAssetVelteZoBao() {
		return assetVelteZoBao;
	}

	public String getCashableAmount() {
		return cashableAmount;
	}

	public String getCashableAsset() {
		return cashableAsset;
	}

	public String getFirstPayAvaiQuota() {
		return firstPayAvaiQuota;
	}

	public String getFirstPayRepayAmount() {
		return firstPayRepayAmount;
	}

	public String getFirstPayTotalQuota() {
		return firstPayTotalQuota;
	}

	public String getProfitAbroadInsur() {
		return profitAbroadInsur;
	}

	public String getProfitMoney() {
		return profitMoney;
	}

	public String getProfitVelteZoBao() {
		return profitVelteZoBao;
	}

	public void setAccountNo(String accountNo) {
		this.accountNo = accountNo;
	}

	public void setAssetAbroadInsur(String assetAbroadInsur) {
		this.assetAbroadInsur = assetAbroadInsur;
	}

	public void setAssetMoney(String assetMoney) {
		this.assetMoney = assetMoney;
	}

	public void setAssetVelteZoBao(String assetVelteZoBao) {
		this.assetVelteZoBao = assetVelteZoBao;
	}

	public void setCashableAmount(String cashableAmount) {
		this.cashableAmount = cashableAmount;
	}

	public void setCashableAsset(String cashableAsset) {
		this.cashableAsset = cashableAsset;
	}

	public void setFirstPayAvaiQuota(String firstPayAvaiQuota) {
		this.firstPayAvaiQuota = firstPayAvaiQuota;
	}

	public void setFirstPayRepayAmount(String firstPayRepayAmount) {
		this.firstPayRepayAmount = firstPayRepayAmount;
	}

	public void setFirstPayTotalQuota(String firstPayTotalQuota) {
		this.firstPayTotalQuota = firstPayTotalQuota;
	}

	public void setProfitAbroadInsur(String profitAbroadInsur) {
		this.profitAbroadInsur = profitAbroadInsur;
	}

	public void setProfitMoney(String profitMoney) {
		this.profitMoney = profitMoney;
	}

	public void setProfitVelteZoBao(String profitVelteZoBao) {
		this.profitVelteZoBao = profitVelteZoBao;
	}

}
