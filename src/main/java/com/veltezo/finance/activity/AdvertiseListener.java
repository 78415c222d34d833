/*
 * Handles the advertising response for the open-account screen. Only the first home-page
 * advertisement is used: its content fills the banner text, the banner is made visible and a click
 * listener is attached. A non-zero status, an unparsable body or an empty list leaves the banner
 * as it was.
 */
package com.veltezo.finance.activity;

import android.view.View;

import com.android.volley.VolleyError;
import com.veltezo.paysdk.commons.LogUtils;
import com.veltezo.finance.net.http.ParsedNetworkTime;
import com.veltezo.finance.net.http.StringCallback;
import com.veltezo.finance.net.http.entity.JSONSerializable;
import com.veltezo.finance.net.http.entity.res.ResAdvertiseInfoListEntity;
import com.veltezo.finance.net.http.entity.res.ResAdvertiseInfoListItemEntity;
import com.veltezo.finance.utils.CommonUtils;

import java.util.List;

/**
 * 开户页广告的回调：有广告时显示第一条，点击打开它的链接。
 */
class AdvertiseListener extends StringCallback {

	private final OpenAccountActivity activity;

	AdvertiseListener(OpenAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String status, String response, ParsedNetworkTime parsedNetworkTime) {
		if (!"0".equals(status)) {
			return;
		}
		ResAdvertiseInfoListEntity result = JSONSerializable.fromJson(response, ResAdvertiseInfoListEntity.class);
		if (result == null || result.getResData() == null) {
			return;
		}
		List<ResAdvertiseInfoListItemEntity> list = result.getResData().getHomePageAdvertiseList();
		if (list == null || list.isEmpty()) {
			return;
		}
		// Declared final so the click listener can still read it after this method returns.
		final ResAdvertiseInfoListItemEntity ad = list.get(0);
		activity.advertisementTv.setText(ad.getContent());
		activity.advertisementLayout.setVisibility(View.VISIBLE);
		activity.advertisementLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only types "0" and "1" with a non-null target URL navigate; a click on any other
				// type does nothing, though the banner is still shown.
				if (("0".equals(ad.getType()) || "1".equals(ad.getType())) && ad.getTargetUrl() != null) {
					CommonUtils.openUrl(activity, ad.getTargetUrl());
				}
			}
		});
	}

	@Override
	public void onError(VolleyError error) {
		LogUtils.e(activity.tag, "getAdvertiseInfo error");
	}
}
