package com.veltezo.paysdk;

/**
 * The order a call works on: amount and id for the pay password check, card id for unbinding.
 */
public class VFOrder {

    private String amount;
    private String orderId;
    private String bankcardId;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getBankcardId() {
        return bankcardId;
    }

    public void setBankcardId(String bankcardId) {
        this.bankcardId = bankcardId;
    }
}
