/*
 * Mutable holder for the withdraw card the user is adding: card type, holder name, province, city,
 * bank, branch and account number. Each field has a plain getter and setter with no checks.
 */
package com.veltezo.paysdk.bean;

/**
 * Withdraw card being added; bankCode, province, city and branchCode are "<id>@<name>", cardType 1 is a debit card, 2 any other.
 */
public class AddWithdrawBankInfo {

    /**
     * Primitive, so an unset type reads as 0 rather than null.
     */
    private int cardType;
    private String realName;
    /**
     * Stored as given; this class neither splits nor validates the id and name parts.
     */
    private String province;
    private String city;
    private String bankCode;
    private String branchCode;
    private String bankAccountNum;

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getBranchCode() {
        return branchCode;
    }

    public void setBranchCode(String branchCode) {
        this.branchCode = branchCode;
    }

    public String getBankAccountNum() {
        return bankAccountNum;
    }

    public void setBankAccountNum(String bankAccountNum) {
        this.bankAccountNum = bankAccountNum;
    }
}
