/*
 * Records an order's id, payCurrency text, profit dates, status code and end time, through plain
 * accessors with no date or money parsing.
 */
package com.veltezo.finance.net.http.entity.res;

public class ResMoneyInOutOrderEntity {

    private String orderId;
    private String payCurrency;
    /**
     * Both profit dates and timeEnd are strings in whatever format was set, so callers parse them
     * before comparing.
     */
    private String profitDate;
    private String profitArrivalDate;
    /**
     * Primitive int: unset reads 0, so 0 cannot signal an absent status.
     */
    private int status;
    private String timeEnd;

    public String getOrderId() {
        return orderId;
    }

    public String getPayCurrency() {
        return payCurrency;
    }

    public String getProfitArrivalDate() {
        return profitArrivalDate;
    }

    public String getProfitDate() {
        return profitDate;
    }

    public int getStatus() {
        return status;
    }

    public String getTimeEnd() {
        return timeEnd;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPayCurrency(String payCurrency) {
        this.payCurrency = payCurrency;
    }

    public void setProfitArrivalDate(String profitArrivalDate) {
        this.profitArrivalDate = profitArrivalDate;
    }

    public void setProfitDate(String profitDate) {
        this.profitDate = profitDate;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTimeEnd(String timeEnd) {
        this.timeEnd = timeEnd;
    }

}
