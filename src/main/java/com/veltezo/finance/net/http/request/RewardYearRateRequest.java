/*
 * Posts token and uid, inherited from ReqAccountEntity, to "/RewardYearRateRequest"; assets,
 * income and yield come back as one data text.
 */
package com.veltezo.finance.net.http.request;

import com.veltezo.finance.net.http.StringCallback;
import com.veltezo.finance.net.http.entity.req.ReqRewardYearRateEntity;

/**
 * 旅财宝资产、收益和七日年化
 */
public class RewardYearRateRequest extends FapWebRequest {

	public RewardYearRateRequest(StringCallback callback) {
		super(callback);
	}

	public void execute(ReqRewardYearRateEntity entity) {
		post(entity);
	}
}
