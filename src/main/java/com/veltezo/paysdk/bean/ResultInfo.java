package com.veltezo.paysdk.bean;

/**
 * Generic answer of a wallet step: status above 0 means done; ticket of the next step.
 */
public class ResultInfo {

    private int status;
    private String ticket;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }
}
