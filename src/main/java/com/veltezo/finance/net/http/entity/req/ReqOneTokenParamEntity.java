package com.veltezo.finance.net.http.entity.req;

/**
 * 只带登录token的请求（风险测评状态、测评题目）
 */
public class ReqOneTokenParamEntity extends ReqOnlyTokenEntity {
}
