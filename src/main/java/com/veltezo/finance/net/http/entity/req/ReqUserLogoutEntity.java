package com.veltezo.finance.net.http.entity.req;

/**
 * 退出登录
 */
public class ReqUserLogoutEntity extends ReqAccountEntity {
}
