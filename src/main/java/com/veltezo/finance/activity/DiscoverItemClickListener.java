/*
 * Item click handler for discover grids that opens the link at the clicked position in a list kept
 * alongside the grid.
 */
package com.veltezo.finance.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.veltezo.finance.utils.CommonUtils;

import java.util.List;

/**
 * 发现页格子点击：打开与格子同位置的链接，空格子（""）不响应。
 */
class DiscoverItemClickListener implements AdapterView.OnItemClickListener {

    private final Activity activity;

    private final List<String> urls;

    DiscoverItemClickListener(Activity activity, List<String> urls) {
        this.activity = activity;
        this.urls = urls;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The size check covers positions with no matching link, and empty entries mark blank
        // cells.
        if (position < urls.size() && !TextUtils.isEmpty(urls.get(position))) {
            CommonUtils.openUrl(activity, urls.get(position));
        }
    }
}
