package com.veltezo.finance.activity;

/**
 * 切换页面后把收益页滚回顶部。
 */
class ScrollRunnable implements Runnable {

    private TunNiuBaoBillChangedActivity activity;

    ScrollRunnable(TunNiuBaoBillChangedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.scrollView.scrollTo(0, 0);
        activity.scrollState = 0;
    }
}
