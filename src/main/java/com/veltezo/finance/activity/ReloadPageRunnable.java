/*
 * WebView methods must be called on the UI thread, so this runnable has to be posted to the main
 * looper or to a view.
 */
package com.veltezo.finance.activity;

/**
 * 重新加载订单页之后清掉 webview 的历史，返回键不再回到旧页面。
 */
class ReloadPageRunnable implements Runnable {

    private final OrderListH5Activity activity;

    ReloadPageRunnable(OrderListH5Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.webView.clearHistory();
    }
}
