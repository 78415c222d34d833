/*
 * Write-only entity: it has only setters, and Gson reads its fields directly.
 */
package com.veltezo.finance.net.http.entity.req;

/**
 * 页面广告请求：页面编号（1 旅财宝首页，2 转入，3 转出，4 开户）
 */
public class ReqAdvertiseInfoEntity {

	/**
	 * Left unset, it is sent as 0.
	 */
	private int pageId;
	private String token;
	private String uid;

	public void setPageId(int pageId) {
		this.pageId = pageId;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
