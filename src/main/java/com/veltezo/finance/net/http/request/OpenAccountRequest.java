/*
 * Posts the open-account entity to "/OpenAccountRequest"; a rejected request returns the server's
 * errorCode as status and its msg as response.
 */
package com.veltezo.finance.net.http.request;

import com.veltezo.finance.net.http.StringCallback;
import com.veltezo.finance.net.http.entity.req.ReqOpenAccountEntity;

/**
 * 旅财宝开户（短信验证码确认）
 */
public class OpenAccountRequest extends FapWebRequest {

	public OpenAccountRequest(StringCallback callback, String tag) {
		super(callback);
	}

	public void request(ReqOpenAccountEntity entity) {
		post(entity);
	}
}
