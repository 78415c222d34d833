package com.veltezo.finance.bean;

import java.io.Serializable;

/**
 * Ticket of a started wallet registration ("data" of register/apply). The mobile is not in the
 * answer; the client sets it before passing the ticket to the SMS step.
 */
public class TicketInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    private String ticket;
    private String mobile;

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
