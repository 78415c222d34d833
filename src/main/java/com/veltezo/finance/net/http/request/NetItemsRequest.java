/*
 * Posts only the token to "/NetItemsRequest"; the per-business flags come back as the envelope's
 * data text.
 */
package com.veltezo.finance.net.http.request;

import com.veltezo.finance.net.http.StringCallback;
import com.veltezo.finance.net.http.entity.req.ReqOnlyTokenEntity;

/**
 * 钱包首页各业务是否有新消息
 */
public class NetItemsRequest extends FapWebRequest {

	public NetItemsRequest(StringCallback callback) {
		super(callback);
	}

	public void sendRequest(ReqOnlyTokenEntity entity) {
		post(entity);
	}
}
