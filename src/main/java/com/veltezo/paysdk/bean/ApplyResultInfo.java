package com.veltezo.paysdk.bean;

/**
 * Answer of an apply-pay/recharge/withdraw/transfer call: the ticket of the SMS step, and followAction (above 0: a further step follows).
 */
public class ApplyResultInfo {

    private String ticket;
    private int followAction;

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public int getFollowAction() {
        return followAction;
    }

    public void setFollowAction(int followAction) {
        this.followAction = followAction;
    }
}
