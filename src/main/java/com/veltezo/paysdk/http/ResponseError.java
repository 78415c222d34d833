package com.veltezo.paysdk.http;

/**
 * Error answer of the wallet server ({"success":false, "code":..., "message":...}), parsed from
 * the whole response body and handed to onError.
 */
public class ResponseError {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
