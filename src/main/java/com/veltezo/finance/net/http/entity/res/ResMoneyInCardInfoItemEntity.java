/*
 * Describes one bank card and its purchase context: type, bank name and codes, card number, bound
 * phone, icon, per-transaction and daily limit texts, and a profit-date hint. All ten fields are
 * strings set and read through plain accessors, with no formatting or masking applied here.
 */
package com.veltezo.finance.net.http.entity.res;

public class ResMoneyInCardInfoItemEntity {

    private String bankType;                    // 卡种类型
    private String bankName;                    // 开户行名称
    /**
     * Stored as given; getBankAcco returns the full value, so any masking for display has to
     * happen in the caller.
     */
    private String bankAcco;                    // 卡号
    /**
     * Kept as a string, so leading zeros or a plus sign survive.
     */
    private String telNo;                       // 绑定手机号码
    private String transAcctNo;                 // 银行编码
    private String transAcctBankCode;           // 开户行代码
    /**
     * Holds the icon reference as text; nothing here loads or checks it.
     */
    private String bankImg;                     // 银行图标
    /**
     * Limit values are text, not numbers; compare them only after parsing, and expect null when
     * the value was never set.
     */
    private String bankOnceLimit;               // 单次限额
    private String bankAmountDesc;              // 单日限额
    private String advancedProfitDateStr;       // 计算收益提示

    public String getAdvancedProfitDateStr() {
        return advancedProfitDateStr;
    }

    public String getBankAcco() {
        return bankAcco;
    }

    public String getBankAmountDesc() {
        return bankAmountDesc;
    }

    public String getBankImg() {
        return bankImg;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankOnceLimit() {
        return bankOnceLimit;
    }

    public String getBankType() {
        return bankType;
    }

    public String getTelNo() {
        return telNo;
    }

    public String getTransAcctBankCode() {
        return transAcctBankCode;
    }

    public String getTransAcctNo() {
        return transAcctNo;
    }

    public void setAdvancedProfitDateStr(String advancedProfitDateStr) {
        this.advancedProfitDateStr = advancedProfitDateStr;
    }

    public void setBankAcco(String bankAcco) {
        this.bankAcco = bankAcco;
    }

    public void setBankAmountDesc(String bankAmountDesc) {
        this.bankAmountDesc = bankAmountDesc;
    }

    public void setBankImg(String bankImg) {
        this.bankImg = bankImg;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBankOnceLimit(String bankOnceLimit) {
        this.bankOnceLimit = bankOnceLimit;
    }

    public void setBankType(String bankType) {
        this.bankType = bankType;
    }

    public void setTelNo(String telNo) {
        this.telNo = telNo;
    }

    public void setTransAcctBankCode(String transAcctBankCode) {
        this.transAcctBankCode = transAcctBankCode;
    }

    public void setTransAcctNo(String transAcctNo) {
        this.transAcctNo = transAcctNo;
    }

}
