/*
 * Click handler for a wallet home page module that logs a statistics event and then opens the
 * module's link.
 */
package com.veltezo.finance.activity;

import android.view.View;

import com.veltezo.finance.utils.CommonUtils;
import com.veltezo.finance.utils.StatisticsManager;

/**
 * 钱包首页模块的点击：打开模块的链接（channel 标明是哪类模块）。
 */
class ClickActionListener implements View.OnClickListener {

    private final WalletMainFragment fragment;
    private final String url;
    private final int channel;

    ClickActionListener(WalletMainFragment fragment, String url, int channel) {
        this.fragment = fragment;
        this.url = url;
        this.channel = channel;
    }

    @Override
    public void onClick(View v) {
        // The channel number is sent as text under the "channel" key of this event.
        StatisticsManager.getInstance().onEvent(fragment.homeActivity, "c_tnjr_app_homepage_channel",
                "channel", String.valueOf(channel));
        CommonUtils.openUrl(fragment.homeActivity, url);
    }
}
