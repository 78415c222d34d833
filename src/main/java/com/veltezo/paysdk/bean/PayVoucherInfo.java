package com.veltezo.paysdk.bean;

/**
 * The payment source chosen for a voucher payment: instid ("wallet", a card id or "-999" for a new card) and its display text.
 */
public class PayVoucherInfo {

    private String instid;
    private String paymentMode;

    public String getInstid() {
        return instid;
    }

    public void setInstid(String instid) {
        this.instid = instid;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }
}
