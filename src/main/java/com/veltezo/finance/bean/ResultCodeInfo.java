package com.veltezo.finance.bean;

import java.io.Serializable;

/**
 * "data" of the wallet's plain operations (logout, bind mobile, register confirm, resend SMS):
 * status above 0 means done; ticket is handed to the next step; token replaces the stored one.
 */
public class ResultCodeInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    private int status;
    private String ticket;
    private String token;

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

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
