package com.veltezo.finance.pulltorefresh;

import android.view.View;

/**
 * Hears a pull down (from the start) that was released far enough to refresh. A refresh calls
 * onRefresh and then onPullRefresh; an implementer overrides the one it uses.
 */
public interface OnRefreshListener<V extends View> {

    default void onRefresh(PullToRefreshBase<V> refreshView) {
    }

    default void onPullRefresh(PullToRefreshBase<V> refreshView) {
    }
}
