/*
 * Posts an order id and token, Base64 of their JSON, to "/AppOrderInfoRequest"; the data arrives
 * as JSON text for the caller to parse.
 */
package com.veltezo.finance.net.http.request;

import com.veltezo.finance.net.http.StringCallback;
import com.veltezo.finance.net.http.entity.req.ReqGetAppOrderInfoEntity;

/**
 * 扫码订单的订单信息（业务id、描述、剩余金额、用户id）
 */
public class AppOrderInfoRequest extends FapWebRequest {

	public AppOrderInfoRequest(StringCallback callback) {
		super(callback);
	}

	public void execute(ReqGetAppOrderInfoEntity entity) {
		post(entity);
	}
}
