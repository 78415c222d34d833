/*
 * Posts a ReqAccountEntity to "/AccountRequest"; GetAccountInfoApi sends the same entity type
 * under its own class-named path.
 */
package com.veltezo.finance.net.http.request;

import com.veltezo.finance.net.http.StringCallback;
import com.veltezo.finance.net.http.entity.req.ReqAccountEntity;

/**
 * 钱包首页的账户信息（头像、实名）
 */
public class AccountRequest extends FapWebRequest {

	public AccountRequest(StringCallback callback) {
		super(callback);
	}

	public void sendRequest(ReqAccountEntity entity) {
		post(entity);
	}
}
