/*
 * Holds accountNo with totalAssert and totalProfit as boxed Double, so each stays null until set,
 * and unboxing a null into a double throws NullPointerException.
 */
package com.veltezo.finance.bean;

public class TotalAssertInfo {

    private String accountNo;
    private Double totalAssert;
    private Double totalProfit;

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public Double getTotalAssert() {
        return totalAssert;
    }

    public void setTotalAssert(Double totalAssert) {
        this.totalAssert = totalAssert;
    }

    public Double getTotalProfit() {
        return totalProfit;
    }

    public void setTotalProfit(Double totalProfit) {
        this.totalProfit = totalProfit;
    }

}
