/*
 * Describes one bill row: trade type code and label, amount and time texts, order channel, member
 * id, order id, and a status code with its label. Codes are ints and the rest are strings, all
 * reached through plain accessors.
 */
package com.veltezo.finance.net.http.entity.res;

public class ResNiuBillRowsContentDataEntity {

    /**
     * Stored separately from tradeTypeDesc; setting the code never updates the label, so both must
     * be set together.
     */
    private int tradeType;
    private String tradeTypeDesc;
    /**
     * Amount is text; parse it before summing rows, expecting null where it was never set.
     */
    private String tradeMoney;
    private String tradeTime;
    private int orderChannel;
    private String memberId;
    private String orderId;
    /**
     * status and statusDesc are independent in the same way; an unset status reads 0.
     */
    private int status;
    private String statusDesc;

    public String getMemberId() {
        return memberId;
    }

    public int getOrderChannel() {
        return orderChannel;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public String getTradeMoney() {
        return tradeMoney;
    }

    public String getTradeTime() {
        return tradeTime;
    }

    public int getTradeType() {
        return tradeType;
    }

    public String getTradeTypeDesc() {
        return tradeTypeDesc;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setOrderChannel(int orderChannel) {
        this.orderChannel = orderChannel;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public void setTradeMoney(String tradeMoney) {
        this.tradeMoney = tradeMoney;
    }

    public void setTradeTime(String tradeTime) {
        this.tradeTime = tradeTime;
    }

    public void setTradeType(int tradeType) {
        this.tradeType = tradeType;
    }

    public void setTradeTypeDesc(String tradeTypeDesc) {
        this.tradeTypeDesc = tradeTypeDesc;
    }

}
