/*
 * Posts the page id, token and uid entity to "/AdvertiseRequest".
 */
package com.veltezo.finance.net.http.request;

import com.veltezo.finance.net.http.StringCallback;
import com.veltezo.finance.net.http.entity.req.ReqAdvertiseInfoEntity;

/**
 * 页面广告（公告）
 */
public class AdvertiseRequest extends FapWebRequest {

	public AdvertiseRequest(StringCallback callback) {
		super(callback);
	}

	public void execute(ReqAdvertiseInfoEntity entity) {
		post(entity);
	}

	/**
	 * Same as execute: both just post the entity.
	 */
	public void send(ReqAdvertiseInfoEntity entity) {
		post(entity);
	}
}
