/*
 * Runs the fragment's pull-to-refresh handler directly, as if the user had pulled, but only while
 * the fragment is attached and its refresh view exists. The intent's contents are not read.
 */
package com.veltezo.finance.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 首页广播：收到时重新加载首页（入口配置与楼层）。
 */
class HomeReceiver extends BroadcastReceiver {

    private final PortalFragmentTemp fragment;

    HomeReceiver(PortalFragmentTemp fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (fragment.getActivity() != null && fragment.pullToRefreshView != null) {
            fragment.onRefresh(fragment.pullToRefreshView);
        }
    }
}
