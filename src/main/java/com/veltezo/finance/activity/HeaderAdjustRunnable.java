/*
 * When run, sets the records layout's minimum height to the scroll view's current height. It has
 * to run after layout, because before that getHeight returns 0.
 */
package com.veltezo.finance.activity;

/**
 * 明细页的布局调整：明细列表至少和滚动区域一样高，记录少时底部不露出图表页的空白。
 */
class HeaderAdjustRunnable implements Runnable {

    private final TunNiuBaoBillChangedActivity activity;

    HeaderAdjustRunnable(TunNiuBaoBillChangedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.recordsLayout.setMinimumHeight(activity.scrollView.getHeight());
    }
}
