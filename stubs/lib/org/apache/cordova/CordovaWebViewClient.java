/*
 * Stand-in for org.apache.cordova.CordovaWebViewClient of Apache Cordova Android 3.x: a plain WebViewClient
 * that lets the web view load every link itself; callers subclass it.
 */
package org.apache.cordova;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class CordovaWebViewClient extends WebViewClient {

    protected CordovaWebView appView;

    public CordovaWebViewClient(Activity activity, CordovaWebView view) {
        appView = view;
    }

    public void setWebView(CordovaWebView view) {
        appView = view;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}
