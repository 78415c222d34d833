/*
 * Wraps a list of product detail entries, storing and returning the list reference as given; the
 * list is null until set.
 */
package com.veltezo.finance.net.http.entity.res;

import java.util.List;

public class ResQueryProductsEntity {

    private List<ResQueryProductsDetailEntity> prodList;

	public List<ResQueryProductsDetailEntity> getProdList() {
		return prodList;
	}

	public void setProdList(List<ResQueryProductsDetailEntity> prodList) {
		this.prodList = prodList;
	}


}
