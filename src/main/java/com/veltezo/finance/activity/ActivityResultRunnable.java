/*
 * Reloads the fragment's home-page content when run, unless the fragment has already lost its
 * activity.
 */
package com.veltezo.finance.activity;

/**
 * 从理财页打开的页面（请求码 1021）成功返回后，重新加载理财页布局。
 */
class ActivityResultRunnable implements Runnable {

    private final LiCaiFragmentNew fragment;

    ActivityResultRunnable(LiCaiFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getActivity() != null) {
            fragment.requestHomePageContent();
        }
    }
}
