/*
 * Stand-in for org.apache.cordova.CordovaActivity of Apache Cordova Android 3.x (no registry serves the 3.x
 * framework). Only what WebViewActivity and BaoBaoActivity use: the appView field, init/loadUrl, the client
 * factories they override, getActivity, onMessage and backHistory.
 */
package org.apache.cordova;

import android.app.Activity;
import android.view.KeyEvent;

public class CordovaActivity extends Activity {

    protected CordovaWebView appView;

    /** Creates a full-screen CordovaWebView when the layout gave none. */
    public void init() {
        appView = new CordovaWebView(this);
        appView.setWebViewClient(makeWebViewClient(appView));
        appView.setWebChromeClient(makeChromeClient(appView));
        setContentView(appView);
    }

    public void loadUrl(String url) {
        if (appView == null) {
            init();
        }
        appView.loadUrl(url);
    }

    protected CordovaWebViewClient makeWebViewClient(CordovaWebView webView) {
        return new CordovaWebViewClient(this, webView);
    }

    protected CordovaChromeClient makeChromeClient(CordovaWebView webView) {
        return new CordovaChromeClient(this, webView);
    }

    public Activity getActivity() {
        return this;
    }

    /** Called by the web view with "onScrollChanged" when the page scrolls. */
    public Object onMessage(String id, Object data) {
        return null;
    }

    /** Goes one page back in the web view's history; false when there is none. */
    public boolean backHistory() {
        if (appView != null && appView.canGoBack()) {
            appView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && backHistory()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
