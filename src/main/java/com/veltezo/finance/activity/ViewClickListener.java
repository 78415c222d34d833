/*
 * Handles a click on one product row of the home page. The row's position picks its link from
 * hrefs. When a product name exists at that position, the click is tracked as an event with that
 * name. The link is then opened in the fragment's activity.
 */
package com.veltezo.finance.activity;

import android.text.TextUtils;
import android.view.View;

import com.veltezo.finance.utils.CommonUtils;
import com.veltezo.finance.utils.StatisticsManager;

import java.util.List;

/**
 * 首页产品行的点击：打开该产品的链接（buttonHref）。
 */
class ViewClickListener implements View.OnClickListener {

    private final PortalFragmentTemp fragment;
    private final List<String> productNames;
    /**
     * Index into the parallel lists: the same position selects both the link and the product name.
     */
    private final int position;
    private final List<String> bizTypes;
    private final List<String> hrefs;
    private final boolean startShowFlag;
    private final List<String> prodTypes;

    ViewClickListener(PortalFragmentTemp fragment, List<String> productNames, int position, List<String> bizTypes,
            List<String> hrefs, boolean startShowFlag, List<String> prodTypes) {
        this.fragment = fragment;
        this.productNames = productNames;
        this.position = position;
        this.bizTypes = bizTypes;
        this.hrefs = hrefs;
        this.startShowFlag = startShowFlag;
        this.prodTypes = prodTypes;
    }

    @Override
    public void onClick(View v) {
        // A missing link list, a position past its end or an empty link makes the click do
        // nothing, so no event is tracked either.
        if (hrefs == null || position >= hrefs.size()) {
            return;
        }
        String url = hrefs.get(position);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The name list may be shorter than the link list. In that case the link still opens, but
        // no event is tracked.
        if (productNames != null && position < productNames.size()) {
            StatisticsManager.getInstance().trackEvent(fragment.activity, "c_tnjr_app_homepage_product",
                    "product", productNames.get(position));
        }
        CommonUtils.openUrl(fragment.activity, url);
    }
}
