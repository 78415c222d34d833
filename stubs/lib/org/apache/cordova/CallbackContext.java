/*
 * Stand-in for org.apache.cordova.CallbackContext of Apache Cordova Android 3.x: hands one plug-in result back
 * to the page through CordovaWebView.sendResult.
 */
package org.apache.cordova;

import org.json.JSONObject;

public class CallbackContext {

    private final String callbackId;
    private final CordovaWebView webView;

    public CallbackContext(String callbackId, CordovaWebView webView) {
        this.callbackId = callbackId;
        this.webView = webView;
    }

    public void success(String message) {
        webView.sendResult(callbackId, true, JSONObject.quote(message));
    }

    public void error(int code) {
        webView.sendResult(callbackId, false, Integer.toString(code));
    }
}
