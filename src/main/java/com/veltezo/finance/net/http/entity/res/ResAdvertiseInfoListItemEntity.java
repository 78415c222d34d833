/*
 * Read-only advert item filled by Gson; type is text, so compare it with the strings, not numbers.
 */
package com.veltezo.finance.net.http.entity.res;

/**
 * 一条广告：内容、类型（"0"/"1" 可点击）和链接
 */
public class ResAdvertiseInfoListItemEntity {

	private String content;
	private String type;
	private String targetUrl;

	public String getContent() {
		return content;
	}

	public String getType() {
		return type;
	}

	public String getTargetUrl() {
		return targetUrl;
	}
}
