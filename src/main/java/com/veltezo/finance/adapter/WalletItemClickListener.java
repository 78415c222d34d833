/*
 * On a tap, looks up the item at the clicked position in its own list, which must match the grid's
 * list in content and order. When the adapter has a jump flag, it records the item's biz id and
 * click URL there. It then opens the URL if the URL is not empty.
 */
package com.veltezo.finance.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.veltezo.finance.bean.WalletViewPageItem;
import com.veltezo.finance.utils.CommonUtils;

import java.util.List;

/**
 * Click on a tool of a MyViewPagerAdapter page: notes the tool in the adapter's jump flag and
 * opens its link.
 */
class WalletItemClickListener implements AdapterView.OnItemClickListener {

    private final MyViewPagerAdapter adapter;
    private final List<WalletViewPageItem> items;

    WalletItemClickListener(MyViewPagerAdapter adapter, List<WalletViewPageItem> items) {
        this.adapter = adapter;
        this.items = items;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        WalletViewPageItem item = items.get(position);
        // When jumpFlag is null the flag is skipped and only the link is opened.
        if (adapter.jumpFlag != null) {
            adapter.jumpFlag.setBizId(item.getBizID());
            adapter.jumpFlag.setUrl(item.getClickUrl());
        }
        // With a null or empty URL the flag is still updated, but nothing is opened.
        if (!TextUtils.isEmpty(item.getClickUrl())) {
            CommonUtils.openUrl(adapter.activity, item.getClickUrl());
        }
    }
}
