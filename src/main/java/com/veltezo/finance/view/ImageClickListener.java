/*
 * Each listener holds one image's index and link. A click logs the matching bizType when there is
 * one, then opens the link through CommonUtils in the activity of the OneLineImgsView.
 */
package com.veltezo.finance.view;

import android.view.View;

import com.veltezo.paysdk.commons.LogUtils;
import com.veltezo.finance.utils.CommonUtils;

import java.util.List;

/**
 * Click on an image of a OneLineImgsView: opens the image's link in the view's activity.
 */
class ImageClickListener implements View.OnClickListener {

    private final OneLineImgsView imgsView;
    private final List<String> bizTypes;
    private final int index;
    private final String url;

    ImageClickListener(OneLineImgsView imgsView, List<String> bizTypes, int index, String url) {
        this.imgsView = imgsView;
        this.bizTypes = bizTypes;
        this.index = index;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        // bizTypes may be null or shorter than the images, so the index is checked before it is
        // read.
        if (bizTypes != null && index < bizTypes.size()) {
            LogUtils.d("OneLineImgsView", "image click bizType =" + bizTypes.get(index));
        }
        CommonUtils.openUrl(imgsView.activity, url);
    }
}
