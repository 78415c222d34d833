/*
 * Follows the same path as a pull-to-refresh by calling onRefresh with the fragment's own pull
 * view. It does this only while the fragment is still attached to an activity.
 */
package com.veltezo.finance.activity;

/**
 * 登录回来后重新加载首页。
 */
class ReloadRunnable implements Runnable {

    private final PortalFragmentTemp fragment;

    ReloadRunnable(PortalFragmentTemp fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getActivity() != null) {
            fragment.onRefresh(fragment.pullToRefreshView);
        }
    }
}
