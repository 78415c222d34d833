/*
 * Plain holder for one card's bank name, number, type, bank code, card id, branch, pay attribute
 * and mobileMask, with no checks; each field may be null.
 */
package com.veltezo.finance.bean;

public class CardInfo {

    /**
     * Every field, numbers and codes included, is a String, so leading zeros and non-digit
     * characters survive unchanged.
     */
    private String bankName;
    private String cardNo;
    private String cardType;
    private String bankCode;
    private String bankcardId;
    private String branchNo;
    private String bankBranch;
    private String payAttribute;
    private String mobileMask;

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getBankcardId() {
        return bankcardId;
    }

    public void setBankcardId(String bankcardId) {
        this.bankcardId = bankcardId;
    }

    public String getBranchNo() {
        return branchNo;
    }

    public void setBranchNo(String branchNo) {
        this.branchNo = branchNo;
    }

    public String getBankBranch() {
        return bankBranch;
    }

    public void setBankBranch(String bankBranch) {
        this.bankBranch = bankBranch;
    }

    public String getPayAttribute() {
        return payAttribute;
    }

    public void setPayAttribute(String payAttribute) {
        this.payAttribute = payAttribute;
    }
    
    public String getMobileMask() {
        return mobileMask;
    }

    public void setMobileMask(String mobileMask) {
        this.mobileMask = mobileMask;
    }

    /**
     * Prints every field as stored, cardNo and mobileMask included; CardListInfo.toString embeds
     * this text once for each card in its list.
     */
    @Override
    public String toString() {
        return "CardInfo [bankName=" + bankName + ", cardNo=" + cardNo + ", cardType=" + cardType + ", bankCode="
                + bankCode + ", bankcardId=" + bankcardId + ", branchNo=" + branchNo + ", bankBranch=" + bankBranch
                + ", payAttribute=" + payAttribute + ", mobileMask=" + mobileMask + "]";
    }

}
