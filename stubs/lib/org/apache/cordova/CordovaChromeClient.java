/*
 * Stand-in for org.apache.cordova.CordovaChromeClient of Apache Cordova Android 3.x: a plain WebChromeClient
 * bound to a CordovaWebView; callers subclass it.
 */
package org.apache.cordova;

import android.app.Activity;
import android.webkit.WebChromeClient;

public class CordovaChromeClient extends WebChromeClient {

    protected CordovaWebView appView;

    public CordovaChromeClient(Activity activity, CordovaWebView view) {
        appView = view;
    }

    public void setWebView(CordovaWebView view) {
        appView = view;
    }
}
