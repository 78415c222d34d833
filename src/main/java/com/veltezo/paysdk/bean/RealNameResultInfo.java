package com.veltezo.paysdk.bean;

/**
 * Answer of an SMS confirmation (pay / real name): status above 0 means done, certStatus "1" means verified.
 */
public class RealNameResultInfo {

    private int status;
    private String certStatus;
    private String ticket;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCertStatus() {
        return certStatus;
    }

    public void setCertStatus(String certStatus) {
        this.certStatus = certStatus;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }
}
