/*
 * Mutable holder for six String values and one nested ResStaticSourceGesturesEntity, each exposed
 * through a plain getter and setter with no checks.
 */
package com.veltezo.finance.net.http.entity.res;

public class ResStaticSourceUrlEntity {
	private String financeBuyWebUrl;
	/**
	 * Because this field's name starts with get, its accessors are named getGetPwdWebUrl and
	 * setGetPwdWebUrl; renaming the field without renaming them leaves the names out of step.
	 */
	private String getPwdWebUrl;
	private String myBonusWebUrl;
	private String tnbWebUrl;
	private String advanceProfit;
	private String aboutUsWebUrl;
	/**
	 * A nested object held by reference and null until set, so reading its fields through
	 * getGestureInfos() needs a null check first.
	 */
	private ResStaticSourceGesturesEntity gestureInfos;
	
	public String getAboutUsWebUrl() {
		return aboutUsWebUrl;
	}
	public String getAdvanceProfit() {
		return advanceProfit;
	}
	public String getFinanceBuyWebUrl() {
		return financeBuyWebUrl;
	}
	public ResStaticSourceGesturesEntity getGestureInfos() {
		return gestureInfos;
	}
	public String getGetPwdWebUrl() {
		return getPwdWebUrl;
	}
	public String getMyBonusWebUrl() {
		return myBonusWebUrl;
	}
	public String getTnbWebUrl() {
		return tnbWebUrl;
	}
	
	public void setAboutUsWebUrl(String aboutUsWebUrl) {
		this.aboutUsWebUrl = aboutUsWebUrl;
	}
	public void setAdvanceProfit(String advanceProfit) {
		this.advanceProfit = advanceProfit;
	}
	public void setFinanceBuyWebUrl(String financeBuyWebUrl) {
		this.financeBuyWebUrl = financeBuyWebUrl;
	}
	public void setGestureInfos(ResStaticSourceGesturesEntity gestureInfos) {
		this.gestureInfos = gestureInfos;
	}
	public void setGetPwdWebUrl(String getPwdWebUrl) {
		this.getPwdWebUrl = getPwdWebUrl;
	}
	public void setMyBonusWebUrl(String myBonusWebUrl) {
		this.myBonusWebUrl = myBonusWebUrl;
	}
	public void setTnbWebUrl(String tnbWebUrl) {
		this.tnbWebUrl = tnbWebUrl;
	}

}
