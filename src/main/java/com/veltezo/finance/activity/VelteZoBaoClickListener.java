/*
 * Each click opens the link given at construction through CommonUtils.openUrl, using the
 * fragment's homeActivity as the context.
 */
package com.veltezo.finance.activity;

import android.view.View;

import com.veltezo.finance.utils.CommonUtils;

/**
 * 理财页旅财宝楼层的点击：打开楼层的链接。
 */
class VelteZoBaoClickListener implements View.OnClickListener {

    private final LiCaiFragmentNew fragment;
    private final String url;

    VelteZoBaoClickListener(LiCaiFragmentNew fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        CommonUtils.openUrl(fragment.homeActivity, url);
    }
}
