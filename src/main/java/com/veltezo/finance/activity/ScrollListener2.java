package com.veltezo.finance.activity;

/**
 * Hears the scroll changes of a MyScrollView.
 */
public interface ScrollListener2 {

    void onScrollChanged(int l, int t, int oldl, int oldt);
}
