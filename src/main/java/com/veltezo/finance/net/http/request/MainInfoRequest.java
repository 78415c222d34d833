/*
 * Posts token and uid inherited from ReqAccountEntity to "/MainInfoRequest"; the data arrives as
 * JSON text for the caller to parse.
 */
package com.veltezo.finance.net.http.request;

import com.veltezo.finance.net.http.StringCallback;
import com.veltezo.finance.net.http.entity.req.ReqGetMainInfoEntity;

/**
 * 开户主页信息（限额、协议、支持的银行）
 */
public class MainInfoRequest extends FapWebRequest {

	public MainInfoRequest(StringCallback callback, String tag) {
		super(callback);
	}

	public void execute(ReqGetMainInfoEntity entity) {
		post(entity);
	}
}
