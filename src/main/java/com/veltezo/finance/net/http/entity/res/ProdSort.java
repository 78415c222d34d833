package com.veltezo.finance.net.http.entity.res;

/**
 * One product sort of a trade list (the filter choices): its display name and its code, as the
 * server sends them in productSort.
 */
public class ProdSort {

	private String productName;
	private String productCode;
}
