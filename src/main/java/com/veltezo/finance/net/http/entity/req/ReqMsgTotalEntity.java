/*
 * Paging fields for a message list; neither has a default, so unset ones go out as 0.
 */
package com.veltezo.finance.net.http.entity.req;

/**
 * 消息列表分页请求
 */
public class ReqMsgTotalEntity {

	private int currentPage;
	private int pageSize;

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
}
