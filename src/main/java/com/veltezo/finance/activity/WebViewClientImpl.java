/*
 * Keeps navigation inside the order page's webview by loading each requested URL into that same
 * view.
 */
package com.veltezo.finance.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 订单页的链接在本页面的 webview 里打开。
 */
class WebViewClientImpl extends WebViewClient {

    private final OrderListH5Activity activity;

    WebViewClientImpl(OrderListH5Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        // Returning true marks the load as handled here, so no other app is asked to open the
        // link.
        return true;
    }
}
