/*
 * Click handler for the home toolbar grid. The four lists run in parallel and are indexed by grid
 * position. A click logs a tracking event with the block name and opens the URL at that position.
 */
package com.veltezo.finance.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.veltezo.finance.utils.CommonUtils;
import com.veltezo.finance.utils.StatisticsManager;

import java.util.List;

/**
 * 首页工具栏格子的点击：打开该格子的链接。
 */
class ToolBarItemClickListener implements AdapterView.OnItemClickListener {

    private final PortalFragmentTemp fragment;
    private final List<String> urls;
    private final List<String> directTypes;
    private final List<String> blockNames;
    private final List<String> bizTypes;

    ToolBarItemClickListener(PortalFragmentTemp fragment, List<String> urls, List<String> directTypes,
            List<String> blockNames, List<String> bizTypes) {
        this.fragment = fragment;
        this.urls = urls;
        this.directTypes = directTypes;
        this.blockNames = blockNames;
        this.bizTypes = bizTypes;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A position past the end of the URL list, or one with an empty URL, is ignored. Cells
        // without a link do nothing and log no event.
        if (position >= urls.size() || TextUtils.isEmpty(urls.get(position))) {
            return;
        }
        // blockNames is indexed by the same position, so it must be at least as long as urls.
        StatisticsManager.getInstance().trackEvent(fragment.activity, "c_tnjr_app_homepage_tool",
                "name", blockNames.get(position));
        CommonUtils.openUrl(fragment.activity, urls.get(position));
    }
}
