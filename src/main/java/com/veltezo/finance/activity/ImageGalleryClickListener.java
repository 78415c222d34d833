/*
 * Handles a click on one image of a gallery floor, holding its URL, advert name, block name and
 * position. An empty or null URL makes the click do nothing, not even tracking.
 */
package com.veltezo.finance.activity;

import android.text.TextUtils;
import android.view.View;

import com.veltezo.finance.utils.CommonUtils;
import com.veltezo.finance.utils.StatisticsManager;

/**
 * 首页左右两图楼层的点击：打开所点图片的链接。
 */
class ImageGalleryClickListener implements View.OnClickListener {

    private final PortalFragmentTemp fragment;
    private final String advertName;
    private final String blockName;
    private final String url;
    private final int position;

    ImageGalleryClickListener(PortalFragmentTemp fragment, String advertName, String blockName, String url,
            int position) {
        this.fragment = fragment;
        this.advertName = advertName;
        this.blockName = blockName;
        this.url = url;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The label joins advert name and position, for example "Spring" at position 1 gives
        // "Spring_1", and it is sent together with blockName.
        StatisticsManager.getInstance().trackEvent(fragment.activity, "c_tnjr_app_homepage_gallery",
                blockName, advertName + "_" + position);
        CommonUtils.openUrl(fragment.activity, url);
    }
}
