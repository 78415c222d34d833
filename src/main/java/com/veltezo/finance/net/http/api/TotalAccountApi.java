/*
 * Posts a total-account entity to "/TotalAccountApi"; a status other than "0" carries the server's
 * errorCode, with msg in place of data.
 */
package com.veltezo.finance.net.http.api;

import com.veltezo.finance.net.http.StringCallback;
import com.veltezo.finance.net.http.entity.req.ReqTotalAccountEntity;
import com.veltezo.finance.net.http.request.FapWebRequest;

/**
 * 账户页的总资产与昨日收益
 */
public class TotalAccountApi extends FapWebRequest {

	public TotalAccountApi(StringCallback callback) {
		super(callback);
	}

	public void request(ReqTotalAccountEntity entity) {
		post(entity);
	}
}
