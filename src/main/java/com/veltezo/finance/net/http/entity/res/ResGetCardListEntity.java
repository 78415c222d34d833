/*
 * Pairs an account number with a list of ResGetCardListItemEntity cards; both are null until set,
 * and the list setter keeps the caller's reference.
 */
package com.veltezo.finance.net.http.entity.res;

import java.util.List;

/**
 * 绑卡查询-响应实体
 */
public class ResGetCardListEntity  {

    private String accountNo;
    private List<ResGetCardListItemEntity> cardList;

    public String getAccountNo() {
        return accountNo;
    }

    /**
     * May return null as well as an empty list, so check both before iterating.
     */
    public List<ResGetCardListItemEntity> getCardList() {
        return cardList;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public void setCardList(List<ResGetCardListItemEntity> cardList) {
        this.cardList = cardList;
    }
}
