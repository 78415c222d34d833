/*
 * One listener class serves two grids, chosen by constructor. The wallet form sets wallet, items
 * and channel; the ordering form sets the activity, floor items and adapter. onItemClick checks
 * wallet first, so in the wallet form the ordering fields stay null and are never reached. For the
 * ordering grid it calls toggleItem and redraws only when that returns true.
 */
package com.veltezo.finance.activity;

import android.view.View;
import android.widget.AdapterView;

import com.veltezo.finance.bean.WalletViewPageItem;
import com.veltezo.finance.utils.CommonUtils;
import com.veltezo.finance.utils.StatisticsManager;

import java.util.List;

/**
 * 定制页格子点击：选中或取消所点的服务（最多7项），状态有变化时刷新格子；
 * 钱包首页工具格子点击：打开格子的链接。
 */
class GridItemClickListener implements AdapterView.OnItemClickListener {

    private UserOrderingActivity orderingActivity;

    private List<FloorItemModel> floorItems;

    private FloorGridAdapter floorAdapter;

    private WalletMainFragment wallet;

    private List<WalletViewPageItem> walletItems;

    private int channel;

    GridItemClickListener(UserOrderingActivity activity, List<FloorItemModel> items, FloorGridAdapter adapter) {
        this.orderingActivity = activity;
        this.floorItems = items;
        this.floorAdapter = adapter;
    }

    GridItemClickListener(WalletMainFragment fragment, List<WalletViewPageItem> items, int channel) {
        this.wallet = fragment;
        this.walletItems = items;
        this.channel = channel;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // In the wallet form, a tap with no URL or past the list end does nothing. The event label
        // joins channel and item name, for example channel 2 and name "Bills" give "2_Bills".
        if (wallet != null) {
            if (position < walletItems.size() && walletItems.get(position).getClickUrl() != null
                    && walletItems.get(position).getClickUrl().length() > 0) {
                StatisticsManager.getInstance().onEvent(wallet.homeActivity, "c_tnjr_app_homepage_channel",
                        "channel", channel + "_" + walletItems.get(position).getName());
                CommonUtils.openUrl(wallet.homeActivity, walletItems.get(position).getClickUrl());
            }
            return;
        }
        if (orderingActivity != null && position < floorItems.size()) {
            // A false return from toggleItem skips the redraw.
            if (orderingActivity.toggleItem(floorItems.get(position))) {
                floorAdapter.notifyDataSetChanged();
            }
        }
    }
}
