/*
 * Posts the card number field, token and uid to "/CheckBankInfoRequest"; unset fields are dropped
 * from the JSON by Gson.
 */
package com.veltezo.finance.net.http.request;

import com.veltezo.finance.net.http.StringCallback;
import com.veltezo.finance.net.http.entity.req.ReqCheckBankInfoEntity;

/**
 * 检测银行卡号（卡所属银行）
 */
public class CheckBankInfoRequest extends FapWebRequest {

	public CheckBankInfoRequest(StringCallback callback, String tag) {
		super(callback);
	}

	public void execute(ReqCheckBankInfoEntity entity) {
		post(entity);
	}
}
