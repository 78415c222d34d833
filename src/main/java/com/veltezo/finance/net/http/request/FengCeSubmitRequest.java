/*
 * Posts the token and score to "/FengCeSubmitRequest"; the reply's data, as JSON text, reaches
 * onSuccess with status "0".
 */
package com.veltezo.finance.net.http.request;

import com.veltezo.finance.net.http.StringCallback;
import com.veltezo.finance.net.http.entity.req.ReqFengCeSubmitEntity;

/**
 * 提交风险测评分数，返回风险等级
 */
public class FengCeSubmitRequest extends FapWebRequest {

	public FengCeSubmitRequest(StringCallback callback) {
		super(callback);
	}

	public void send(ReqFengCeSubmitEntity entity) {
		post(entity);
	}
}
