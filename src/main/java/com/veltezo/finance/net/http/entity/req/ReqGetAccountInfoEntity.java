package com.veltezo.finance.net.http.entity.req;

/**
 * 开户申请信息请求
 */
public class ReqGetAccountInfoEntity extends ReqAccountEntity {
}
