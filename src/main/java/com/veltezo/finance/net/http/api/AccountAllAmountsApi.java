/*
 * Posts a token-only entity to the server URL plus "/AccountAllAmountsApi"; the module amounts
 * come back to the callback as data text.
 */
package com.veltezo.finance.net.http.api;

import com.veltezo.finance.net.http.StringCallback;
import com.veltezo.finance.net.http.entity.req.ReqAccountAllAmountsEntity;
import com.veltezo.finance.net.http.request.FapWebRequest;

/**
 * 账户页各模块的金额
 */
public class AccountAllAmountsApi extends FapWebRequest {

	public AccountAllAmountsApi(StringCallback callback) {
		super(callback);
	}

	public void request(ReqAccountAllAmountsEntity entity) {
		post(entity);
	}
}
