/*
 * Posts the carousel entity to "/CarouselListRequest"; a failed request reaches onError with the
 * status code in the message.
 */
package com.veltezo.finance.net.http.request;

import com.veltezo.finance.net.http.StringCallback;
import com.veltezo.finance.net.http.entity.req.ReqCarouselListEntity;

/**
 * 理财列表页的轮播广告
 */
public class CarouselListRequest extends FapWebRequest {

	public CarouselListRequest(StringCallback callback, String tag) {
		super(callback);
	}

	public void sendRequest(ReqCarouselListEntity entity) {
		post(entity);
	}
}
