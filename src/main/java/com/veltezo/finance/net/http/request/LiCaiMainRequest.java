/*
 * Posts only a product id, with no token, to "/LiCaiMainRequest"; the product detail data returns
 * as JSON text.
 */
package com.veltezo.finance.net.http.request;

import com.veltezo.finance.net.http.StringCallback;
import com.veltezo.finance.net.http.entity.req.ReqLiCaiMainEntity;

/**
 * 理财产品详情
 */
public class LiCaiMainRequest extends FapWebRequest {

	public LiCaiMainRequest(StringCallback callback, String tag) {
		super(callback);
	}

	public void execute(ReqLiCaiMainEntity entity) {
		post(entity);
	}
}
