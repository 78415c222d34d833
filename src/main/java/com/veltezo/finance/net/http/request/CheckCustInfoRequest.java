/*
 * Posts the customer-info entity to "/CheckCustInfoRequest"; a non-"0" status hands the server's
 * msg to onSuccess instead of data.
 */
package com.veltezo.finance.net.http.request;

import com.veltezo.finance.net.http.StringCallback;
import com.veltezo.finance.net.http.entity.req.ReqCheckCustInfoEntity;

/**
 * 检测开户客户信息，通过后下发短信验证码
 */
public class CheckCustInfoRequest extends FapWebRequest {

	public CheckCustInfoRequest(StringCallback callback, String tag) {
		super(callback);
	}

	public void request(ReqCheckCustInfoEntity entity) {
		post(entity);
	}
}
