package com.veltezo.paysdk.bean;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The request ticket the wallet server hands out when a pay flow is authorised. Every secure call
 * sends it back, as JSON, in the encrypted data2 field.
 */
public class RequestTicket {

    private String ticket;

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    /**
     * This ticket as a JSON object, with the field names as keys (null fields left out).
     */
    public JSONObject toJSONObject() {
        try {
            return new JSONObject(new Gson().toJson(this));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
