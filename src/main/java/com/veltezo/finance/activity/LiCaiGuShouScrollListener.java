/*
 * Watches the fragment's scroll view and asks for the next page of the current tab once the bottom
 * of the content comes into view.
 */
package com.veltezo.finance.activity;

import android.view.View;

/**
 * 固收理财列表滚到底部时加载当前排序的下一页（正在加载或已加载完时页面不会再发请求）。
 */
class LiCaiGuShouScrollListener implements ScrollListener2 {

    private final LiCaiGuShouFragment fragment;
    private final View content;

    LiCaiGuShouScrollListener(LiCaiGuShouFragment fragment, View content) {
        this.fragment = fragment;
        this.content = content;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Only downward scrolls count; e.g. offset 900 plus viewport 600 reaches content height
        // 1500, so a request goes out.
        if (content != null && t > oldt && t + fragment.contentScrollView.getHeight() >= content.getHeight()) {
            fragment.requestProducts(fragment.currentTab, false);
        }
    }
}
