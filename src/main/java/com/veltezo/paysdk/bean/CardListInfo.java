/*
 * Holds two card lists, fastCardList and tradeCardList, each stored and returned as given.
 */
package com.veltezo.paysdk.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Card lists of the wallet: fastCardList (quick-pay banks) and tradeCardList (bound cards).
 */
public class CardListInfo {

    /**
     * Declared as ArrayList, unlike tradeCardList, so its getter hands back the concrete type.
     */
    private ArrayList<CardInfo> fastCardList;
    private List<CardInfo> tradeCardList;

    public ArrayList<CardInfo> getFastCardList() {
        return fastCardList;
    }

    public void setFastCardList(ArrayList<CardInfo> fastCardList) {
        this.fastCardList = fastCardList;
    }

    public List<CardInfo> getTradeCardList() {
        return tradeCardList;
    }

    public void setTradeCardList(List<CardInfo> tradeCardList) {
        this.tradeCardList = tradeCardList;
    }
}
