/*
 * Posts only the token, through ReqOneTokenParamEntity, to "/CePingRequest"; the answer comes back
 * on the main thread.
 */
package com.veltezo.finance.net.http.request;

import com.veltezo.finance.net.http.StringCallback;
import com.veltezo.finance.net.http.entity.req.ReqOneTokenParamEntity;

/**
 * 风险测评状态（是否需要测评、测评入口页内容）
 */
public class CePingRequest extends FapWebRequest {

	public CePingRequest(StringCallback callback) {
		super(callback);
	}

	public void execute(ReqOneTokenParamEntity entity) {
		post(entity);
	}
}
