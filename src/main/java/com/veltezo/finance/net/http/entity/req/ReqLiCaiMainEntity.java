/*
 * Holds one product id, which can only be set through its setter.
 */
package com.veltezo.finance.net.http.entity.req;

/**
 * 理财产品详情请求：产品id
 */
public class ReqLiCaiMainEntity {

	private String productId;

	public void setProductId(String productId) {
		this.productId = productId;
	}
}
