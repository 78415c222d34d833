/*
 * Handles the reply to VelteZoBaoMainActivity's query for assets, earnings and the seven-day rate.
 * On success it renders the parsed entity; any other status shows the response text as a toast;
 * onFinish ends the pull-to-refresh spinner.
 */
package com.veltezo.finance.activity;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.veltezo.paysdk.commons.LogUtils;
import com.veltezo.finance.net.http.ParsedNetworkTime;
import com.veltezo.finance.net.http.StringCallback;
import com.veltezo.finance.net.http.entity.JSONSerializable;
import com.veltezo.finance.net.http.entity.res.ResRewardYearRateEntity;

/**
 * 旅财宝资产、收益和七日年化的回调：显示到首页；登录失效（1830001）时提示并关闭页面。
 */
class RewardYearRateCallback extends StringCallback {

	private final VelteZoBaoMainActivity activity;

	RewardYearRateCallback(VelteZoBaoMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String status, String response, ParsedNetworkTime parsedNetworkTime) {
		if ("0".equals(status)) {
			ResRewardYearRateEntity result = JSONSerializable.fromJson(response, ResRewardYearRateEntity.class);
			if (result != null) {
				activity.showRewardYearRate(result);
			}
		} else {
			// When the status is not "0", the response body itself is shown as the message, so the
			// server is expected to send readable text there.
			Toast.makeText(activity, response, Toast.LENGTH_SHORT).show();
			if ("1830001".equals(status)) {
				activity.finish();
			}
		}
	}

	@Override
	public void onError(VolleyError error) {
		LogUtils.e("VelteZoBaoMainActivity", "getRewardAndYearRate error");
	}

	/**
	 * The refresh indicator is stopped here instead of inside onSuccess, so neither branch has to
	 * stop it.
	 */
	@Override
	public void onFinish() {
		activity.refreshScrollView.onRefreshComplete();
	}
}
