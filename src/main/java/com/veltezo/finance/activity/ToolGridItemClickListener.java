/*
 * Opens the clickUrl of the WalletViewPageItem at the tapped position, using the
 * LiCaiFragmentNew's home activity.
 */
package com.veltezo.finance.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.veltezo.finance.bean.WalletViewPageItem;
import com.veltezo.finance.utils.CommonUtils;

import java.util.List;

/**
 * 理财页工具格子的点击：打开格子的链接。
 */
class ToolGridItemClickListener implements AdapterView.OnItemClickListener {

    private final LiCaiFragmentNew fragment;
    private final List<WalletViewPageItem> items;

    ToolGridItemClickListener(LiCaiFragmentNew fragment, List<WalletViewPageItem> items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A position outside the list, or an item with an empty clickUrl, is ignored, so cells
        // without links do nothing.
        if (position < items.size() && !TextUtils.isEmpty(items.get(position).getClickUrl())) {
            CommonUtils.openUrl(fragment.homeActivity, items.get(position).getClickUrl());
        }
    }
}
