/*
 * Result bean handed to VFPayListener.onFinished. It carries a result code, a message, an optional
 * order id and trade type, and the raw JSON answer of the call.
 */
package com.veltezo.paysdk;

import org.json.JSONObject;

/**
 * Result handed to VFPayListener.onFinished.
 */
public class VFSDKResultModel {

    private int tradeType;
    /**
     * Holds a pay code from VFPayCodeEnum, for example 200 for OK or 102 when the user cancelled.
     */
    private int resultCode;
    private String message;
    private String orderId;
    /**
     * Stays null unless a JSON answer was set.
     */
    private JSONObject jsonResult;

    public void setTradeType(int tradeType) {
        this.tradeType = tradeType;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public JSONObject getJsonResult() {
        return jsonResult;
    }

    public void setJsonResult(JSONObject jsonResult) {
        this.jsonResult = jsonResult;
    }
}
