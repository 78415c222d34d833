/*
 * Carries the status of a voucher call with two voucher ids, voucherid and payVoucherid, both kept
 * as given.
 */
package com.veltezo.paysdk.bean;

/**
 * Answer of a voucher call (recharge, transfer, withdraw, pay): status above 0 means done.
 */
public class VoucherResultInfo {

    /**
     * An int, so a missing status reads as 0, which is not above 0.
     */
    private int status;
    private String voucherid;
    private String payVoucherid;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getVoucherid() {
        return voucherid;
    }

    public void setVoucherid(String voucherid) {
        this.voucherid = voucherid;
    }

    public String getPayVoucherid() {
        return payVoucherid;
    }

    public void setPayVoucherid(String payVoucherid) {
        this.payVoucherid = payVoucherid;
    }
}
