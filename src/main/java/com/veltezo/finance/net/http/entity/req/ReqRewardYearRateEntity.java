package com.veltezo.finance.net.http.entity.req;

/**
 * 旅财宝资产和收益请求
 */
public class ReqRewardYearRateEntity extends ReqAccountEntity {
}
