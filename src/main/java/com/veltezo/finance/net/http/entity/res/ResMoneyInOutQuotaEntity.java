/*
 * Holds two amount texts, fastCashableAmt and fastCashableAmt_1, each with its own getter and
 * setter.
 */
package com.veltezo.finance.net.http.entity.res;

public class ResMoneyInOutQuotaEntity {

    /**
     * 转入、转出额度
     */
    private String fastCashableAmt;
    /**
     * Separate from fastCashableAmt; setting one never changes the other.
     */
    private String fastCashableAmt_1;

    public String getFastCashableAmt() {
        return fastCashableAmt;
    }

    public String getFastCashableAmt_1() {
        return fastCashableAmt_1;
    }

    public void setFastCashableAmt(String fastCashableAmt) {
        this.fastCashableAmt = fastCashableAmt;
    }

    public void setFastCashableAmt_1(String fastCashableAmt_1) {
        this.fastCashableAmt_1 = fastCashableAmt_1;
    }

}
