/*
 * Overrides nothing, so every callback keeps the default behaviour of WebChromeClient.
 */
package com.veltezo.finance.activity;

import android.webkit.WebChromeClient;

/**
 * 订单页 webview 的 WebChromeClient（默认处理）。
 */
class WebChromeClientImpl extends WebChromeClient {

    private final OrderListH5Activity activity;

    WebChromeClientImpl(OrderListH5Activity activity) {
        this.activity = activity;
    }
}
