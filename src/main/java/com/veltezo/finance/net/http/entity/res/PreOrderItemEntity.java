/*
 * Response item with a url, a css number, a bizType, a redirect url, two title strings and a
 * count, all held as strings.
 */
package com.veltezo.finance.net.http.entity.res;

public class PreOrderItemEntity {

	private String url;
	private String cssNo;
	private String bizType;
	private String directUrl;
	/**
	 * Two independent title strings; nothing here links or orders them.
	 */
	private String titleT;
	private String titleB;
	/**
	 * Kept as text, so callers must parse it before doing any arithmetic.
	 */
	private String count;

	public String getBizType() {
		return bizType;
	}

	public String getCount() {
		return count;
	}

	public String getCssNo() {
		return cssNo;
	}

	public String getDirectUrl() {
		return directUrl;
	}

	public String getTitleB() {
		return titleB;
	}

	public String getTitleT() {
		return titleT;
	}

	public String getUrl() {
		return url;
	}

	public void setBizType(String bizType) {
		this.bizType = bizType;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public void setCssNo(String cssNo) {
		this.cssNo = cssNo;
	}

	public void setDirectUrl(String directUrl) {
		this.directUrl = directUrl;
	}

	public void setTitleB(String titleB) {
		this.titleB = titleB;
	}

	public void setTitleT(String titleT) {
		this.titleT = titleT;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
