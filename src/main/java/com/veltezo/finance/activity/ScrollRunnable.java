/*
 * Serves two owners, chosen by constructor. The wallet branch scrolls the pull-to-refresh view's
 * inner view to the top. The other branch also resets scrollState to 0, so the activity's stored
 * state matches the top position.
 */
package com.veltezo.finance.activity;

/**
 * 切换页面后把收益页滚回顶部；钱包首页登录回来后滚回顶部。
 */
class ScrollRunnable implements Runnable {

    private TunNiuBaoBillChangedActivity activity;

    private WalletMainFragment wallet;

    ScrollRunnable(TunNiuBaoBillChangedActivity activity) {
        this.activity = activity;
    }

    ScrollRunnable(WalletMainFragment fragment) {
        this.wallet = fragment;
    }

    @Override
    public void run() {
        if (wallet != null) {
            wallet.refreshView.getRefreshableView().scrollTo(0, 0);
            return;
        }
        activity.scrollView.scrollTo(0, 0);
        activity.scrollState = 0;
    }
}
