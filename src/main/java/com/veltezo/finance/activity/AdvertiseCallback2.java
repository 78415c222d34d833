/*
 * Handles the notice-list response for the main activity. On status "0" with a non-empty list, the
 * list is stored in the activity's advertiseList field and then handed to showAdvertise. A missing
 * or empty list leaves both the field and the display unchanged. A failed status or network error
 * is only logged.
 */
package com.veltezo.finance.activity;

import com.android.volley.VolleyError;
import com.veltezo.paysdk.commons.LogUtils;
import com.veltezo.finance.net.http.ParsedNetworkTime;
import com.veltezo.finance.net.http.StringCallback;
import com.veltezo.finance.net.http.entity.JSONSerializable;
import com.veltezo.finance.net.http.entity.res.ResAdvertiseInfoEntity;

/**
 * 旅财宝首页公告的回调：记下公告列表并排进公告栏。
 */
class AdvertiseCallback2 extends StringCallback {

	private final VelteZoBaoMainActivity activity;

	AdvertiseCallback2(VelteZoBaoMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String status, String response, ParsedNetworkTime parsedNetworkTime) {
		if (!"0".equals(status)) {
			LogUtils.e("VelteZoBaoMainActivity", "getAdvertiseInfo status " + status);
			return;
		}
		ResAdvertiseInfoEntity result = JSONSerializable.fromJson(response, ResAdvertiseInfoEntity.class);
		if (result != null && result.getNoticeList() != null && !result.getNoticeList().isEmpty()) {
			activity.advertiseList = result.getNoticeList();
			activity.showAdvertise(activity.advertiseList);
		}
	}

	@Override
	public void onError(VolleyError error) {
		LogUtils.e("VelteZoBaoMainActivity", "getAdvertiseInfo error");
	}
}
