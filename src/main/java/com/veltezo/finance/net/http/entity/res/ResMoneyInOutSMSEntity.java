/*
 * Holds one int status code; left unset it reads 0, the first listed value.
 */
package com.veltezo.finance.net.http.entity.res;

public class ResMoneyInOutSMSEntity {

    // 0开启 1：关闭
    private int sendStstus;

    public int getSendStstus() {
        return sendStstus;
    }

    public void setSendStstus(int sendStstus) {
        this.sendStstus = sendStstus;
    }

}
