/*
 * Posts a ReqFirstPageContentEntity to "/FirstPageContentApi" on the server URL; LayoutRequest
 * posts the same entity type, so only the endpoint differs.
 */
package com.veltezo.finance.net.http.api;

import com.veltezo.finance.net.http.StringCallback;
import com.veltezo.finance.net.http.entity.req.ReqFirstPageContentEntity;
import com.veltezo.finance.net.http.request.FapWebRequest;

/**
 * 账户页底部楼层布局（layoutId 428）
 */
public class FirstPageContentApi extends FapWebRequest {

	public FirstPageContentApi(StringCallback callback) {
		super(callback);
	}

	public void request(ReqFirstPageContentEntity entity) {
		post(entity);
	}
}
