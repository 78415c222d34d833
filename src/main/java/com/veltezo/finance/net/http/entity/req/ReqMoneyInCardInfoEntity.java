package com.veltezo.finance.net.http.entity.req;

/**
 * 转入/转出银行卡信息请求
 */
public class ReqMoneyInCardInfoEntity extends ReqAccountEntity {
}
