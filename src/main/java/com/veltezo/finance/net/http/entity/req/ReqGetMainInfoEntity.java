package com.veltezo.finance.net.http.entity.req;

/**
 * 开户主页信息请求
 */
public class ReqGetMainInfoEntity extends ReqAccountEntity {
}
