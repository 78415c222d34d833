/*
 * Wraps a list of CardInfo held as tradeCardList; toString prints each card through
 * CardInfo.toString, or "null" when the list is unset.
 */
package com.veltezo.finance.bean;

import java.util.List;

public class CardListInfo {
    private List<CardInfo> tradeCardList;

    public List<CardInfo> getTradeCardList() {
        return tradeCardList;
    }

    public void setTradeCardList(List<CardInfo> tradeCardList) {
        this.tradeCardList = tradeCardList;
    }

    @Override
    public String toString() {
        return "CardListInfo [tradeCardList=" + tradeCardList + "]";
    }


}
