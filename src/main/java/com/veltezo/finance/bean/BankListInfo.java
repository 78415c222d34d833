package com.veltezo.finance.bean;

import java.util.List;

/**
 * Pairs a bank list with a card type. Neither field is set on construction, so both read as null
 * until their setters run.
 */
public class BankListInfo {

    private List<BankListItem> bankList;

    /**
     * Integer, not int, so an absent value stays null. Unboxing it to int while null throws
     * NullPointerException.
     */
    private Integer cardType;

    /**
     * @return the bankList
     */
    public List<BankListItem> getBankList() {
        return bankList;
    }

    /**
     * @return the cardType
     */
    public Integer getCardType() {
        return cardType;
    }

    /**
     * @param bankList the bankList to set
     */
    public void setBankList(List<BankListItem> bankList) {
        this.bankList = bankList;
    }

    /**
     * @param cardType the cardType to set
     */
    public void setCardType(Integer cardType) {
        this.cardType = cardType;
    }
}
