/*
 * Holds the same card identity fields as ResMoneyInCardInfoItemEntity minus the icon and limit
 * texts: type, bank code, bank name, card number, phone, account number and profit-date hint, all
 * strings behind plain accessors.
 */
package com.veltezo.finance.net.http.entity.res;

public class ResMoneyInCardInfoQuotaItemEntity {

    /**
     * Copying into ResMoneyInCardInfoItemEntity means one setter call per shared field; the icon
     * and limit fields there have no source here.
     */
    private String bankType;                    // 卡种类型
    private String transAcctBankCode;           // 银行编码
    private String bankName;                    // 开户行名称
    /**
     * Card number kept as the full string; getBankAcco returns it unchanged.
     */
    private String bankAcco;                    // 卡号
    private String telNo;                       // 绑定手机号码
    private String transAcctNo;                 // 银行编码
    private String advancedProfitDateStr;       // 计算收益提示

    /**
     * Returns null when the hint was never set.
     */
    public String getAdvancedProfitDateStr() {
        return advancedProfitDateStr;
    }

    public String getBankAcco() {
        return bankAcco;
    }

    public String getBankName() {
        return bankName;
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

    public void setBankName(String bankName) {
        this.bankName = bankName;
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
