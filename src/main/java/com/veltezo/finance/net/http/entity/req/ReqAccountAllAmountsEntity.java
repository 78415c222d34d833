package com.veltezo.finance.net.http.entity.req;

/**
 * 账户页各模块金额请求
 */
public class ReqAccountAllAmountsEntity extends ReqOnlyTokenEntity {
}
