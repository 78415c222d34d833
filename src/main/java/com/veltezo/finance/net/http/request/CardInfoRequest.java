/*
 * Posts the card-info entity, with token and uid inherited from ReqAccountEntity, to
 * "/CardInfoRequest"; the data reaches onSuccess as JSON text.
 */
package com.veltezo.finance.net.http.request;

import com.veltezo.finance.net.http.StringCallback;
import com.veltezo.finance.net.http.entity.req.ReqMoneyInCardInfoEntity;

/**
 * 转入/转出的银行卡信息和限额
 */
public class CardInfoRequest extends FapWebRequest {

	public CardInfoRequest(StringCallback callback, boolean isIn) {
		super(callback);
	}

	public void send(ReqMoneyInCardInfoEntity entity) {
		post(entity);
	}
}
