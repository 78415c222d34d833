/*
 * Paged request for records of one bizType, with a uid and token. Page size and current page are
 * boxed Integers, and each has both an int setter and an Integer setter.
 */
package com.veltezo.finance.net.http.entity.req;

public class ReqTransEntity {
	
	private String uid;
	private String token;
	
	private String bizType;
	
	private Integer pageSize;
	private Integer currentPage;
	
	public String getBizType() {
		return bizType;
	}
	/**
	 * Unboxes the Integer field, so it throws NullPointerException if currentPage was never set or
	 * was set to null; getPageSize behaves the same way.
	 */
	public int getCurrentPage() {
		return currentPage;
	}
	public int getPageSize() {
		return pageSize;
	}
	public String getToken() {
		return token;
	}
	public String getUid() {
		return uid;
	}
	public void setBizType(String bizType) {
		this.bizType = bizType;
	}
	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}
	public void setCurrentPage(Integer currentPage) {
		this.currentPage = currentPage;
	}
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	
}
