/*
 * Holds the two cumulative interest totals shown with the income chart, as strings with plain
 * accessors.
 */
package com.veltezo.finance.net.http.entity.res;

/**
 * 历史收益
 */
public class ResIncomeRecordsOthersEntity {

    //待赚利息
    private String notReturnMoney;
    //已赚利息
    private String returnedMoney;

    /**
     * Both amounts are text and are null when unset; parse them before any arithmetic.
     */
    public String getNotReturnMoney() {
        return notReturnMoney;
    }

    public String getReturnedMoney() {
        return returnedMoney;
    }

    public void setNotReturnMoney(String notReturnMoney) {
        this.notReturnMoney = notReturnMoney;
    }

    public void setReturnedMoney(String returnedMoney) {
        this.returnedMoney = returnedMoney;
    }
}
