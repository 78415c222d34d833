/*
 * Token, uid, bill type and paging for a bill query, all serialized by Gson from the private
 * fields.
 */
package com.veltezo.finance.net.http.entity.req;

/**
 * 旅财宝账单请求：assertType 账单类型，分页
 */
public class ReqNiuBillEntity {

	private String token;
	private String uid;
	private int pageSize;
	/**
	 * A string, unlike the int paging fields; null leaves it out of the JSON.
	 */
	private String assertType;
	private int currentPage;

	public void setToken(String token) {
		this.token = token;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setAssertType(String assertType) {
		this.assertType = assertType;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}
}
