/*
 * Page of items: the total count, current page and total page count as boxed Integers, and the
 * list of items on this page.
 */
package com.veltezo.finance.net.http.entity.res;

import java.util.List;

public class ResDQLCNewEntity {
	
	/**
	 * All three counts are boxed, so each is null until set and must be checked before unboxing.
	 */
	private Integer count;
	private Integer currentPage;
	private List<ResDQLCNewItemEntity> data;
	private Integer totalPage;
	public Integer getCount() {
		return count;
	}
	public Integer getCurrentPage() {
		return currentPage;
	}
	public List<ResDQLCNewItemEntity> getData() {
		return data;
	}
	public Integer getTotalPage() {
		return totalPage;
	}
	public void setCount(Integer count) {
		this.count = count;
	}
	public void setCurrentPage(Integer currentPage) {
		this.currentPage = currentPage;
	}
	public void setData(List<ResDQLCNewItemEntity> data) {
		this.data = data;
	}
	public void setTotalPage(Integer totalPage) {
		this.totalPage = totalPage;
	}
	

}
