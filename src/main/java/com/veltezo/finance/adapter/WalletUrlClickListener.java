package com.veltezo.finance.adapter;

import android.view.View;

import com.veltezo.finance.utils.CommonUtils;

/**
 * Click on an item of a WalletViewPagerAdapter page: notes the link in the adapter's jump flag
 * and opens it.
 */
class WalletUrlClickListener implements View.OnClickListener {

    private final WalletViewPagerAdapter adapter;
    private final String url;

    WalletUrlClickListener(WalletViewPagerAdapter adapter, String url) {
        this.adapter = adapter;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        adapter.jumpFlag.setUrl(url);
        CommonUtils.openUrl(adapter.activity, url);
    }
}
