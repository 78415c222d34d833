/*
 * Plain holder for a card the user typed in: number, bank, card id, type, holder name, ID number,
 * phone, validity time and cvvr. Every field is a String whose setter and getter neither check nor
 * convert the value.
 */
package com.veltezo.paysdk.bean;

/**
 * A bank card entered by the user for a card payment or recharge.
 */
public class BankAccountInfo {

    private String bankAccountNum;
    private String bankName;
    private String bankCode;
    /**
     * Card id, kept separate from the account number above; both are carried unchanged.
     */
    private String bankcardId;
    /**
     * Card type here is a String, unlike the int in AddWithdrawBankInfo, so callers compare it as
     * text.
     */
    private String cardType;
    private String realName;
    private String idCardNo;
    private String mobile;
    /**
     * Kept exactly as entered; no date format is enforced here.
     */
    private String validityTime;
    private String cvvr;

    public String getBankAccountNum() {
        return bankAccountNum;
    }

    public void setBankAccountNum(String bankAccountNum) {
        this.bankAccountNum = bankAccountNum;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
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

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getValidityTime() {
        return validityTime;
    }

    public void setValidityTime(String validityTime) {
        this.validityTime = validityTime;
    }

    public String getCvvr() {
        return cvvr;
    }

    public void setCvvr(String cvvr) {
        this.cvvr = cvvr;
    }
}
