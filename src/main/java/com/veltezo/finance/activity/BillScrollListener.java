/*
 * Scroll listener that loads the next bill page when the last row comes into view.
 */
package com.veltezo.finance.activity;

import android.widget.AbsListView;

/**
 * 账单列表滚到底部时加载下一页（正在加载或已是最后一页时不加载）。
 */
class BillScrollListener implements AbsListView.OnScrollListener {

    private final VeltezoBillActivity activity;

    BillScrollListener(VeltezoBillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: 20 rows, first visible 12, 8 visible gives 12 + 8 >= 20, so it loads. The
        // totalItemCount check stops an empty list (0 + 0 >= 0) from firing.
        if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                && !activity.isLoadingMore && activity.currentPage < activity.pageIndex) {
            // Set before the request so the many onScroll calls made while the page is in flight
            // do not request it again.
            activity.isLoadingMore = true;
            activity.loadBills(activity.currentPage + 1);
        }
    }
}
