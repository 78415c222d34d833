/*
 * Posts page number and size to "/MsgTotalRequest"; MsgTotalApi posts the same entity type to its
 * own path.
 */
package com.veltezo.finance.net.http.request;

import com.veltezo.finance.net.http.StringCallback;
import com.veltezo.finance.net.http.entity.req.ReqMsgTotalEntity;

/**
 * 消息列表（分页）
 */
public class MsgTotalRequest extends FapWebRequest {

	public MsgTotalRequest(StringCallback callback) {
		super(callback);
	}

	public void send(ReqMsgTotalEntity entity) {
		post(entity);
	}
}
