package com.veltezo.paysdk.bean;

import java.util.List;

/**
 * Answer of adding a withdraw card: the new limits and the card list.
 */
public class WithdrawAccountSuccessInfo {

    private String payLimit;
    private String todayPayLimit;
    private String maxPayLimit;
    private String withdrawLimit;
    private List<CardInfo> tradeCardList;

    public String getPayLimit() {
        return payLimit;
    }

    public void setPayLimit(String payLimit) {
        this.payLimit = payLimit;
    }

    public String getTodayPayLimit() {
        return todayPayLimit;
    }

    public void setTodayPayLimit(String todayPayLimit) {
        this.todayPayLimit = todayPayLimit;
    }

    public String getMaxPayLimit() {
        return maxPayLimit;
    }

    public void setMaxPayLimit(String maxPayLimit) {
        this.maxPayLimit = maxPayLimit;
    }

    public String getWithdrawLimit() {
        return withdrawLimit;
    }

    public void setWithdrawLimit(String withdrawLimit) {
        this.withdrawLimit = withdrawLimit;
    }

    public List<CardInfo> getTradeCardList() {
        return tradeCardList;
    }

    public void setTradeCardList(List<CardInfo> tradeCardList) {
        this.tradeCardList = tradeCardList;
    }
}
