/*
 * Posts a ReqUserLogoutEntity through the inherited post; the constructor hands the StringCallback
 * to the FapWebRequest superclass.
 */
package com.veltezo.finance.net.http.request;

import com.veltezo.finance.net.http.StringCallback;
import com.veltezo.finance.net.http.entity.req.ReqUserLogoutEntity;

/**
 * 退出登录 (服务端结束会话)
 */
public class UserLogoutRequest extends FapWebRequest {

	public UserLogoutRequest(StringCallback callback, String tag) {
		super(callback);
	}

	public void send(ReqUserLogoutEntity entity) {
		post(entity);
	}
}
