/*
 * Runnable that calls UserOrderingActivity.requestFirstPage again, so the custom page's sections
 * are fetched again starting from the first page.
 */
package com.veltezo.finance.activity;

/**
 * 下拉刷新：重新请求定制页楼层。
 */
class RefreshTask implements Runnable {

    private final UserOrderingActivity activity;

    RefreshTask(UserOrderingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.requestFirstPage();
    }
}
