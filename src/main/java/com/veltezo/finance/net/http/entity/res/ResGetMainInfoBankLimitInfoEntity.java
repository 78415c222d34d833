/*
 * Holds the title and URL of the bank limit entry nested in ResGetMainInfoEntity, both plain
 * strings that are null until set.
 */
package com.veltezo.finance.net.http.entity.res;

/**
 * 投资 > 充值 > 获取账户相关支付信息-银行卡限额列表
 */
public class ResGetMainInfoBankLimitInfoEntity {

    // 标题
    private String bankLimitTitle;
    // 与标题相对应的URL Type：String
    private String bankLimitUrl;

    public String getBankLimitTitle() {
        return bankLimitTitle;
    }

    public String getBankLimitUrl() {
        return bankLimitUrl;
    }

    public void setBankLimitTitle(String bankLimitTitle) {
        this.bankLimitTitle = bankLimitTitle;
    }

    /**
     * The URL is stored as given, with no format check.
     */
    public void setBankLimitUrl(String bankLimitUrl) {
        this.bankLimitUrl = bankLimitUrl;
    }
}
