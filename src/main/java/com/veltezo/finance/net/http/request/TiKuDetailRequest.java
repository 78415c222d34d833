/*
 * Posts a ReqOneTokenParamEntity through the inherited post; the StringCallback given at
 * construction goes to the FapWebRequest superclass.
 */
package com.veltezo.finance.net.http.request;

import com.veltezo.finance.net.http.StringCallback;
import com.veltezo.finance.net.http.entity.req.ReqOneTokenParamEntity;

/**
 * 风险测评题目和选项
 */
public class TiKuDetailRequest extends FapWebRequest {

	public TiKuDetailRequest(StringCallback callback) {
		super(callback);
	}

	public void execute(ReqOneTokenParamEntity entity) {
		post(entity);
	}
}
