/*
 * Posts a page number and page size to "/MsgTotalApi"; MsgTotalRequest sends the same entity type,
 * differing only in endpoint name.
 */
package com.veltezo.finance.net.http.api;

import com.veltezo.finance.net.http.StringCallback;
import com.veltezo.finance.net.http.entity.req.ReqMsgTotalEntity;
import com.veltezo.finance.net.http.request.FapWebRequest;

/**
 * 消息列表（账户页新消息红点用第一页）
 */
public class MsgTotalApi extends FapWebRequest {

	public MsgTotalApi(StringCallback callback) {
		super(callback);
	}

	public void request(ReqMsgTotalEntity entity) {
		post(entity);
	}
}
