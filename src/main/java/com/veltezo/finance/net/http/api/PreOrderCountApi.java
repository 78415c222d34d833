/*
 * Sends only the login token to "/PreOrderCountApi"; PreOrderCountRequest posts the same entity
 * type, so the two differ only in path.
 */
package com.veltezo.finance.net.http.api;

import com.veltezo.finance.net.http.StringCallback;
import com.veltezo.finance.net.http.entity.req.ReqOnlyTokenEntity;
import com.veltezo.finance.net.http.request.FapWebRequest;

/**
 * 待付款订单数量
 */
public class PreOrderCountApi extends FapWebRequest {

	public PreOrderCountApi(StringCallback callback) {
		super(callback);
	}

	public void request(ReqOnlyTokenEntity entity) {
		post(entity);
	}
}
