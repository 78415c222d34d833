/*
 * Posts a ReqFirstPageContentEntity through the inherited post, with the StringCallback handed to
 * the FapWebRequest superclass.
 */
package com.veltezo.finance.net.http.request;

import com.veltezo.finance.net.http.StringCallback;
import com.veltezo.finance.net.http.entity.req.ReqFirstPageContentEntity;

/**
 * 页面楼层布局（layoutId）
 */
public class WalletLayoutRequest extends FapWebRequest {

	public WalletLayoutRequest(StringCallback callback) {
		super(callback);
	}

	/**
	 * execute, sendRequest and send each make the same single post of the entity, so a caller may
	 * use any of the three.
	 */
	public void execute(ReqFirstPageContentEntity entity) {
		post(entity);
	}

	public void sendRequest(ReqFirstPageContentEntity entity) {
		post(entity);
	}

	public void send(ReqFirstPageContentEntity entity) {
		post(entity);
	}
}
