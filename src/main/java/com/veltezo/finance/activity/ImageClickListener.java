/*
 * Holds one URL from construction and passes it to CommonUtils.openUrl with the fragment's
 * activity on each click, with no check for an empty URL.
 */
package com.veltezo.finance.activity;

import android.view.View;

import com.veltezo.finance.utils.CommonUtils;

/**
 * 首页单图楼层的点击：打开图片的链接。
 */
class ImageClickListener implements View.OnClickListener {

    private final PortalFragmentTemp fragment;
    private final String url;

    ImageClickListener(PortalFragmentTemp fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        CommonUtils.openUrl(fragment.activity, url);
    }
}
