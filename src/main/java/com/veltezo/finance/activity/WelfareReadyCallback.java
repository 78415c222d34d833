/*
 * When run, it clears the old indicator dots, binds the welfare adapter to the ad player with
 * autoplay on and makes the content area visible.
 */
package com.veltezo.finance.activity;

import android.view.View;

/**
 * 福利适配器建好后，把它交给轮播并显示福利区域（自动播放）。
 */
class WelfareReadyCallback implements Runnable {

	private final VelteZoBaoMainActivity activity;

	WelfareReadyCallback(VelteZoBaoMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Clearing first stops indicators from an earlier binding from piling up beside the new
		// ones.
		activity.adsIndicatorLayout.removeAllViews();
		activity.setupAds(activity.adsPlayer, activity.adsIndicatorLayout, activity.welfareAdapter, true);
		activity.contentLayout.setVisibility(View.VISIBLE);
	}
}
