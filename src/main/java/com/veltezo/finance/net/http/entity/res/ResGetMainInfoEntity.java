/*
 * Groups the payment info response: one ResGetMainInfoBankLimitInfoEntity, a list of ProtocolInfo
 * and one SupportBankInfo, each behind a getter and setter. Every nested value is null until set,
 * and setters store references without copying, so callers share the nested objects with this
 * entity.
 */
package com.veltezo.finance.net.http.entity.res;

import java.util.List;

/**
 * 获取账户相关支付信息-接口响应
 */
public class ResGetMainInfoEntity {

    // 银行卡限额信息
    private ResGetMainInfoBankLimitInfoEntity bankLimitInfo;
    // 按银行分类的对公账户信息
    private List<ProtocolInfo> protocolInfo;
    // 支持的银行联行号信息
    private SupportBankInfo supportBankInfo;

    /**
     * Callers that read the bank limit title or URL must null-check this result first.
     */
    public ResGetMainInfoBankLimitInfoEntity getBankLimitInfo() {
        return bankLimitInfo;
    }

    public List<ProtocolInfo> getProtocolInfo() {
        return protocolInfo;
    }

    public SupportBankInfo getSupportBankInfo() {
        return supportBankInfo;
    }

    public void setBankLimitInfo(ResGetMainInfoBankLimitInfoEntity bankLimitInfo) {
        this.bankLimitInfo = bankLimitInfo;
    }

    public void setProtocolInfo(List<ProtocolInfo> protocolInfo) {
        this.protocolInfo = protocolInfo;
    }

    public void setSupportBankInfo(SupportBankInfo supportBankInfo) {
        this.supportBankInfo = supportBankInfo;
    }
}
