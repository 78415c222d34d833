/*
 * Posts the SMS-code entity to "/SmsCodeRequest"; status "0" with data text, or errorCode with
 * msg, arrives through the callback.
 */
package com.veltezo.finance.net.http.api;

import com.veltezo.finance.net.http.StringCallback;
import com.veltezo.finance.net.http.entity.req.ReqMoneyInOutSMSEntity;
import com.veltezo.finance.net.http.request.FapWebRequest;

/**
 * 转入/转出的短信验证码
 */
public class SmsCodeRequest extends FapWebRequest {

	public SmsCodeRequest(StringCallback callback) {
		super(callback);
	}

	public void send(ReqMoneyInOutSMSEntity entity) {
		post(entity);
	}
}
