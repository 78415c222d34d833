/*
 * Posts token, uid, bill type and paging to "/NiuBillRequest"; the page comes back as the
 * envelope's data text.
 */
package com.veltezo.finance.net.http.request;

import com.veltezo.finance.net.http.StringCallback;
import com.veltezo.finance.net.http.entity.req.ReqNiuBillEntity;

/**
 * 旅财宝账单（分页）
 */
public class NiuBillRequest extends FapWebRequest {

	public NiuBillRequest(StringCallback callback, String tag) {
		super(callback);
	}

	public void execute(ReqNiuBillEntity entity) {
		post(entity);
	}
}
