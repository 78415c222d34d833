/*
 * Pull-to-refresh handler for the bill list: each pull starts the list over by asking the activity
 * for page 1.
 */
package com.veltezo.finance.activity;

import android.widget.ListView;

import com.veltezo.finance.pulltorefresh.OnRefreshListener;
import com.veltezo.finance.pulltorefresh.PullToRefreshBase;

/**
 * 下拉刷新账单：重新加载第一页。
 */
class BillRefreshListener implements OnRefreshListener<ListView> {

    private final VeltezoBillActivity activity;

    BillRefreshListener(VeltezoBillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Cleared first so a pending load-more flag cannot keep the scroll listener from paging
        // after the reload.
        activity.isLoadingMore = false;
        activity.loadBills(1);
    }
}
