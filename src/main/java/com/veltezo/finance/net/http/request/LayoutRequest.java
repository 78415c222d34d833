/*
 * Posts a ReqFirstPageContentEntity to "/LayoutRequest"; FirstPageContentApi sends the same entity
 * type to its own path.
 */
package com.veltezo.finance.net.http.request;

import com.veltezo.finance.net.http.StringCallback;
import com.veltezo.finance.net.http.entity.req.ReqFirstPageContentEntity;

/**
 * 发现页楼层布局（layoutId 15）
 */
public class LayoutRequest extends FapWebRequest {

	public LayoutRequest(StringCallback callback) {
		super(callback);
	}

	public void execute(ReqFirstPageContentEntity entity) {
		post(entity);
	}

	/**
	 * Same as execute.
	 */
	public void send(ReqFirstPageContentEntity entity) {
		post(entity);
	}
}
