package com.veltezo.finance.net.http.entity.res;

/**
 * 途牛账户的一张提现银行卡
 */
public class BindBankCard {
}
