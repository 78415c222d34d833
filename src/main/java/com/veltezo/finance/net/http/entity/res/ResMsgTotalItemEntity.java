/*
 * Read-only message row filled by Gson from keys matching the field names; absent keys leave
 * getters returning null.
 */
package com.veltezo.finance.net.http.entity.res;

/**
 * 一条消息：标题、内容、日期和链接
 */
public class ResMsgTotalItemEntity {

	private String title;
	private String content;
	private String date;
	private String url;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getDate() {
		return date;
	}

	public String getUrl() {
		return url;
	}
}
