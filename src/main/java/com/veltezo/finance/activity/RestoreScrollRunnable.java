/*
 * Scrolls back to scrollOffset, the value that ScrollListener keeps up to date. ScrollView clamps
 * the target to the size of its content, so this has to run after the new content has been laid
 * out.
 */
package com.veltezo.finance.activity;

/**
 * 重建首页视图后回到原来的滚动位置。
 */
class RestoreScrollRunnable implements Runnable {

    private final PortalFragmentTemp fragment;

    RestoreScrollRunnable(PortalFragmentTemp fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.scrollView.scrollTo(0, fragment.scrollOffset);
    }
}
