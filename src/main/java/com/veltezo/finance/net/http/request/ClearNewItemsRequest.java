/*
 * Posts the entity to "/ClearNewItemsRequest"; success gives status "0" and the data as text, or
 * null when data is absent or JSON null.
 */
package com.veltezo.finance.net.http.request;

import com.veltezo.finance.net.http.StringCallback;
import com.veltezo.finance.net.http.entity.req.ReqClearNewItemsEntity;

/**
 * 清除钱包首页某个业务的新消息标记
 */
public class ClearNewItemsRequest extends FapWebRequest {

	public ClearNewItemsRequest(StringCallback callback) {
		super(callback);
	}

	public void sendRequest(ReqClearNewItemsEntity entity) {
		post(entity);
	}
}
