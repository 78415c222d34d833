/*
 * Posts a ReqAccountEntity's token and uid to "/GetAccountInfoApi"; AccountRequest sends the same
 * entity type under its own class-named path.
 */
package com.veltezo.finance.net.http.api;

import com.veltezo.finance.net.http.StringCallback;
import com.veltezo.finance.net.http.entity.req.ReqAccountEntity;
import com.veltezo.finance.net.http.request.FapWebRequest;

/**
 * 账户页的账户信息（头像、实名）
 */
public class GetAccountInfoApi extends FapWebRequest {

	public GetAccountInfoApi(StringCallback callback) {
		super(callback);
	}

	public void request(ReqAccountEntity entity) {
		post(entity);
	}
}
