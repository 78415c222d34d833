/*
 * Holds paging values, a uid and two lists, productSort of ProdSort and rows of ProdSortRows, each
 * stored and returned by reference through plain accessors.
 */
package com.veltezo.finance.net.http.entity.res;

import java.util.List;

public class ResTransEntity {
	private List<ProdSort> productSort;
	private List<ProdSortRows> rows;
	/**
	 * Three boxed Integers declared together, each null until set, so comparing currentPage with
	 * totalPage after unboxing throws NullPointerException if either was never set.
	 */
	private Integer detailFlag,currentPage,totalPage;
	private String uid;

	public Integer getCurrentPage() {
		return currentPage;
	}

	public Integer getDetailFlag() {
		return detailFlag;
	}


	public List<ProdSort> getProductSort() {
		return productSort;
	}


	public List<ProdSortRows> getRows() {
		return rows;
	}


	public Integer getTotalPage() {
		return totalPage;
	}


	public String getUid() {
		return uid;
	}


	public void setCurrentPage(Integer currentPage) {
		this.currentPage = currentPage;
	}


	public void setDetailFlag(Integer detailFlag) {
		this.detailFlag = detailFlag;
	}

	public void setProductSort(List<ProdSort> productSort) {
		this.productSort = productSort;
	}

	public void setRows(List<ProdSortRows> rows) {
		this.rows = rows;
	}

	public void setTotalPage(Integer totalPage) {
		this.totalPage = totalPage;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
