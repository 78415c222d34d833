/*
 * Posted runnable that passes a wallet banner player, its indicator and its adapter to the
 * fragment's setup with auto-play on. It skips the setup if the fragment has lost its activity by
 * the time it runs.
 */
package com.veltezo.finance.activity;

import android.widget.LinearLayout;

import com.veltezo.finance.adapter.AdsAdapter;
import com.veltezo.finance.view.AdsPlayer;

/**
 * 钱包首页轮播广告排版后装上图片和指示点并开始播放。
 */
class AdsPostRunnable implements Runnable {

    private final WalletMainFragment fragment;
    private final AdsPlayer player;
    private final LinearLayout indicator;
    private final AdsAdapter adapter;

    AdsPostRunnable(WalletMainFragment fragment, AdsPlayer player, LinearLayout indicator, AdsAdapter adapter) {
        this.fragment = fragment;
        this.player = player;
        this.indicator = indicator;
        this.adapter = adapter;
    }

    @Override
    public void run() {
        if (fragment.getActivity() != null) {
            fragment.setupAdsPlayer(player, indicator, adapter, true);
        }
    }
}
