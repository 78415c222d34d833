/*
 * Posts only the token to "/PreOrderCountRequest"; PreOrderCountApi sends the same entity type
 * under its own class-named path.
 */
package com.veltezo.finance.net.http.request;

import com.veltezo.finance.net.http.StringCallback;
import com.veltezo.finance.net.http.entity.req.ReqOnlyTokenEntity;

/**
 * 待付款订单数量（按业务类型）
 */
public class PreOrderCountRequest extends FapWebRequest {

	public PreOrderCountRequest(StringCallback callback) {
		super(callback);
	}

	public void execute(ReqOnlyTokenEntity entity) {
		post(entity);
	}
}
