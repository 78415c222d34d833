/*
 * Stores each vertical scroll offset on LiCaiFragmentNew, then passes that offset to
 * processPendingModels.
 */
package com.veltezo.finance.activity;

/**
 * 理财页滚动时记下滚动位置，并加载滚入屏幕的产品楼层。
 */
class MyScrollListener implements ScrollListener2 {

    private final LiCaiFragmentNew fragment;

    MyScrollListener(LiCaiFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        fragment.scrollPosition = t;
        fragment.processPendingModels(t);
    }
}
