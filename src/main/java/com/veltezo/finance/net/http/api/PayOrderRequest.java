/*
 * Posts the order entity to "/PayOrderRequest", a path taken from the class name, so renaming the
 * class changes the endpoint the server sees.
 */
package com.veltezo.finance.net.http.api;

import com.veltezo.finance.net.http.StringCallback;
import com.veltezo.finance.net.http.entity.req.ReqMoneyInOutOrderEntity;
import com.veltezo.finance.net.http.request.FapWebRequest;

/**
 * 转入/转出下单（带短信验证码）
 */
public class PayOrderRequest extends FapWebRequest {

	public PayOrderRequest(StringCallback callback) {
		super(callback);
	}

	public void send(ReqMoneyInOutOrderEntity entity) {
		post(entity);
	}
}
