/*
 * Stand-in for org.apache.cordova.CordovaPlugin of Apache Cordova Android 3.x. CordovaWebView creates the
 * plug-in (see its comment for config.xml), sets webView and calls execute for each JavaScript exec.
 */
package org.apache.cordova;

import org.json.JSONArray;
import org.json.JSONException;

public class CordovaPlugin {

    public CordovaWebView webView;

    public boolean execute(String action, String rawArgs, CallbackContext callbackContext) throws JSONException {
        return execute(action, new JSONArray(rawArgs), callbackContext);
    }

    /** Returns false for an action the plug-in does not know. */
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        return false;
    }
}
