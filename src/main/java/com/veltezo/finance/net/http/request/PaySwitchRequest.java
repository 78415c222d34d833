/*
 * Posts just the token, inherited from ReqOnlyTokenEntity, to "/PaySwitchRequest"; the switch
 * state comes back as data text.
 */
package com.veltezo.finance.net.http.request;

import com.veltezo.finance.net.http.StringCallback;
import com.veltezo.finance.net.http.entity.req.ReqPaySwitchEntity;

/**
 * 订单页支付开关
 */
public class PaySwitchRequest extends FapWebRequest {

	public PaySwitchRequest(StringCallback callback) {
		super(callback);
	}

	public void execute(ReqPaySwitchEntity entity) {
		post(entity);
	}
}
