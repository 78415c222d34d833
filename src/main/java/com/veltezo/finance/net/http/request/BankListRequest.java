/*
 * Posts just a business id, with no token, to "/BankListRequest"; the bank data comes back as JSON
 * text.
 */
package com.veltezo.finance.net.http.request;

import com.veltezo.finance.net.http.StringCallback;
import com.veltezo.finance.net.http.entity.req.ReqVelteZoBaoBankEntity;

/**
 * 旅财宝支持的银行列表
 */
public class BankListRequest extends FapWebRequest {

	public BankListRequest(StringCallback callback) {
		super(callback);
	}

	public void execute(ReqVelteZoBaoBankEntity entity) {
		post(entity);
	}
}
