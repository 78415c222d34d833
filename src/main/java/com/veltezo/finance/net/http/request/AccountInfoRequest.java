/*
 * Posts the entity's token and uid to "/AccountInfoRequest"; the answer reaches the callback on
 * the main thread.
 */
package com.veltezo.finance.net.http.request;

import com.veltezo.finance.net.http.StringCallback;
import com.veltezo.finance.net.http.entity.req.ReqGetAccountInfoEntity;

/**
 * 旅财宝开户申请信息（是否申请过开户）
 */
public class AccountInfoRequest extends FapWebRequest {

	public AccountInfoRequest(StringCallback callback, String tag) {
		super(callback);
	}

	public void execute(ReqGetAccountInfoEntity entity) {
		post(entity);
	}
}
