/*
 * Posts just the login token to "/FirstPayGoRequest"; the data comes back as JSON text with status
 * "0".
 */
package com.veltezo.finance.net.http.request;

import com.veltezo.finance.net.http.StringCallback;
import com.veltezo.finance.net.http.entity.req.ReqOnlyTokenEntity;

/**
 * 首付出发的额度
 */
public class FirstPayGoRequest extends FapWebRequest {

	public FirstPayGoRequest(StringCallback callback) {
		super(callback);
	}

	public void sendRequest(ReqOnlyTokenEntity entity) {
		post(entity);
	}
}
