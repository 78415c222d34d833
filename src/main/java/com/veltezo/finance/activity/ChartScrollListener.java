/*
 * Scroll listener for the earnings page that records scroll state and pages in more detail rows at
 * the bottom.
 */
package com.veltezo.finance.activity;

import android.view.View;

/**
 * 收益页滚动：记下是否在滚动（0 空闲），滚到底部时加载明细的下一页。
 */
class ChartScrollListener implements ScrollListener2 {

    private final TunNiuBaoBillChangedActivity activity;
    private final View content;

    ChartScrollListener(TunNiuBaoBillChangedActivity activity, View content) {
        this.activity = activity;
        this.content = content;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Any change in vertical offset counts as scrolling (1), and an unchanged offset counts as
        // idle (0).
        activity.scrollState = t == oldt ? 0 : 1;
        // Example: t 900, visible height 600, content 1500 gives 1500 >= 1500, so it loads. Only
        // downward scrolls qualify, so bouncing back up never triggers it.
        if (content != null && t > oldt && t + activity.scrollView.getHeight() >= content.getHeight()) {
            activity.scrollState = 0;
            activity.loadMoreIfNeeded();
        }
    }
}
