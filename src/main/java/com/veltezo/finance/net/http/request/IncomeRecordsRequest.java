/*
 * Posts uid, token and a chart type (1, 2 or 3) to "/IncomeRecordsRequest"; the answer arrives as
 * text.
 */
package com.veltezo.finance.net.http.request;

import com.veltezo.finance.net.http.StringCallback;
import com.veltezo.finance.net.http.entity.req.ReqIncomeRecordsEntity;

/**
 * 收益/奖励图表和标题
 */
public class IncomeRecordsRequest extends FapWebRequest {

	public IncomeRecordsRequest(StringCallback callback) {
		super(callback);
	}

	public void execute(ReqIncomeRecordsEntity entity) {
		post(entity);
	}
}
