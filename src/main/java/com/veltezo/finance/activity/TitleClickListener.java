/*
 * One listener type used in three places, chosen by constructor. The portal and LiCai constructors
 * set a URL that onClick opens. The bill-activity constructor makes a click toggle the in/out
 * dropdown, the same way SelectorClickListener does.
 */
package com.veltezo.finance.activity;

import android.view.View;

import com.veltezo.finance.utils.CommonUtils;

/**
 * 点击账单标题：弹出（或收起）转入/转出筛选列表；点击理财页楼层的副标题：打开楼层的链接。
 */
class TitleClickListener implements View.OnClickListener {

    private VeltezoBillActivity activity;

    private LiCaiFragmentNew fragment;

    private PortalFragmentTemp portal;

    private String url;

    TitleClickListener(VeltezoBillActivity activity) {
        this.activity = activity;
    }

    TitleClickListener(LiCaiFragmentNew fragment, String title, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    /** 首页标题楼层的副标题 */
    TitleClickListener(PortalFragmentTemp portal, String title, String url) {
        this.portal = portal;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        // The checks run portal first, then fragment, so the dropdown branch is reached only for
        // the VeltezoBillActivity constructor, where both are null.
        if (portal != null) {
            CommonUtils.openUrl(portal.activity, url);
        } else if (fragment != null) {
            CommonUtils.openUrl(fragment.homeActivity, url);
        } else if (activity.dropdownShown) {
            activity.dropdownPopup.dismiss();
        } else {
            activity.showTypeDropdown();
            activity.dropdownShown = activity.dropdownPopup.isShowing();
        }
    }
}
