package com.veltezo.finance.net.http.entity.req;

/**
 * 支付开关请求
 */
public class ReqPaySwitchEntity extends ReqOnlyTokenEntity {
}
