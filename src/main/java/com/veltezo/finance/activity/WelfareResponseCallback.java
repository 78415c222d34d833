/*
 * Decides whether the welfare area shows. A ResNiuWelfareEntity parsed from a status "0" answer
 * goes to the activity's showWelfare. Any other status, a body that fails to parse, or a network
 * error hides contentLayout.
 */
package com.veltezo.finance.activity;

import android.view.View;

import com.android.volley.VolleyError;
import com.veltezo.paysdk.commons.LogUtils;
import com.veltezo.finance.net.http.ParsedNetworkTime;
import com.veltezo.finance.net.http.StringCallback;
import com.veltezo.finance.net.http.entity.JSONSerializable;
import com.veltezo.finance.net.http.entity.res.ResNiuWelfareEntity;

/**
 * 旅财宝福利的回调：有福利时显示福利轮播，否则隐藏福利区域。
 */
class WelfareResponseCallback extends StringCallback {

	private final VelteZoBaoMainActivity activity;

	WelfareResponseCallback(VelteZoBaoMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String status, String response, ParsedNetworkTime parsedNetworkTime) {
		// A status other than "0" is handled just like a body that fails to parse: both give null
		// and fall through to hiding the area.
		ResNiuWelfareEntity result = "0".equals(status)
				? JSONSerializable.fromJson(response, ResNiuWelfareEntity.class) : null;
		if (result != null) {
			activity.showWelfare(result);
		} else {
			activity.contentLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onError(VolleyError error) {
		LogUtils.e("VelteZoBaoMainActivity", "getNiuWelfare error");
		activity.contentLayout.setVisibility(View.GONE);
	}
}
