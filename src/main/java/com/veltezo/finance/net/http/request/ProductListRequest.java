/*
 * Posts the product-list entity, Base64 of its Gson JSON, to "/ProductListRequest"; the list comes
 * back as data text.
 */
package com.veltezo.finance.net.http.request;

import com.veltezo.finance.net.http.StringCallback;
import com.veltezo.finance.net.http.entity.req.ReqDQLCNewEntity;

/**
 * 理财产品列表（按产品类型、排序方式分页）
 */
public class ProductListRequest extends FapWebRequest {

	public ProductListRequest(StringCallback callback, String tag) {
		super(callback);
	}

	public void sendRequest(ReqDQLCNewEntity entity) {
		post(entity);
	}
}
