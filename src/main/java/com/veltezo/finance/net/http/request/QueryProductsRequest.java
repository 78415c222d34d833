/*
 * Posts the product query, Base64 of its Gson JSON, to "/QueryProductsRequest"; the products
 * arrive as JSON text in onSuccess.
 */
package com.veltezo.finance.net.http.request;

import com.veltezo.finance.net.http.StringCallback;
import com.veltezo.finance.net.http.entity.req.ReqQueryProductsEntity;

/**
 * 楼层中的产品信息
 */
public class QueryProductsRequest extends FapWebRequest {

	public QueryProductsRequest(StringCallback callback) {
		super(callback);
	}

	public void sendRequest(ReqQueryProductsEntity entity) {
		post(entity);
	}

	/**
	 * Does the same as sendRequest.
	 */
	public void send(ReqQueryProductsEntity entity) {
		post(entity);
	}
}
