package com.veltezo.finance.net.http.entity.res;

/**
 * 绑卡查询里的一张卡
 */
public class ResGetCardListItemEntity {
}
