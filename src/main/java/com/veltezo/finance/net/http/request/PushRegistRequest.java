/*
 * Posts the push-registration entity to "/PushRegistRequest"; the endpoint follows the class name,
 * so renaming the class moves the endpoint.
 */
package com.veltezo.finance.net.http.request;

import com.veltezo.finance.net.http.StringCallback;
import com.veltezo.finance.net.http.entity.req.ReqTUISONGRegistEntity;

/**
 * 推送用户注册
 */
public class PushRegistRequest extends FapWebRequest {

	public PushRegistRequest(StringCallback callback, String tag) {
		super(callback);
	}

	public void execute(ReqTUISONGRegistEntity entity) {
		post(entity);
	}
}
