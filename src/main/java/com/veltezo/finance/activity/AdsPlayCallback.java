/*
 * Banner callback for the welfare carousel. A page change moves the activity's indicator dots. A
 * click on an index with a non-empty link logs a click statistic tagged with the welfare type,
 * then opens that link.
 */
package com.veltezo.finance.activity;

import android.widget.LinearLayout;

import com.veltezo.finance.utils.CommonUtils;
import com.veltezo.finance.utils.StatisticsManager;
import com.veltezo.finance.view.OnBannerClickListener2;

/**
 * 福利轮播的回调：翻页时更新指示点，点击时打开该福利的链接。
 */
class AdsPlayCallback implements OnBannerClickListener2 {

	private final VelteZoBaoMainActivity activity;
	private final int type;
	private final LinearLayout indicatorLayout;

	AdsPlayCallback(VelteZoBaoMainActivity activity, int type, LinearLayout indicatorLayout) {
		this.activity = activity;
		this.type = type;
		this.indicatorLayout = indicatorLayout;
	}

	@Override
	public void onBannerClick(int index) {
		// Out-of-range indexes and empty links are ignored, so no statistic is recorded for them.
		if (index < 0 || index >= activity.linkUrls.size() || activity.linkUrls.get(index).length() == 0) {
			return;
		}
		StatisticsManager.getInstance().trackClick(activity, "c_tnjr_app_mytnbao_welfare" + type, null);
		CommonUtils.openUrl(activity, activity.linkUrls.get(index));
	}

	@Override
	public void onPageSelected(int index) {
		activity.updateIndicator(indicatorLayout, index);
	}
}
