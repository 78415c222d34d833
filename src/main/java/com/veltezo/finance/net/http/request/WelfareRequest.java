/*
 * Posts a ReqNiuWelfareEntity through the inherited post; the constructor hands the StringCallback
 * to the FapWebRequest superclass.
 */
package com.veltezo.finance.net.http.request;

import com.veltezo.finance.net.http.StringCallback;
import com.veltezo.finance.net.http.entity.req.ReqNiuWelfareEntity;

/**
 * 旅财宝福利
 */
public class WelfareRequest extends FapWebRequest {

	public WelfareRequest(StringCallback callback, String tag) {
		super(callback);
	}

	public void execute(ReqNiuWelfareEntity entity) {
		post(entity);
	}
}
