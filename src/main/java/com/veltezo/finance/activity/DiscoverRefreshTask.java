/*
 * A Runnable that, when run, asks the ordering activity to request its layout again; it keeps no
 * other state.
 */
package com.veltezo.finance.activity;

/**
 * 下拉刷新：重新请求发现页布局。
 */
class DiscoverRefreshTask implements Runnable {

    private final OrderingActivity activity;

    DiscoverRefreshTask(OrderingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.requestLayout();
    }
}
