/*
 * Handles the supported-bank response for the main activity. Bank names are collected in response
 * order into a simple string adapter for the grid, and the bank area is shown. A failed status, an
 * unparsable body, a missing or empty list, or a network error all hide the area instead.
 */
package com.veltezo.finance.activity;

import android.view.View;
import android.widget.ArrayAdapter;

import com.android.volley.VolleyError;
import com.veltezo.paysdk.commons.LogUtils;
import com.veltezo.finance.net.http.ParsedNetworkTime;
import com.veltezo.finance.net.http.StringCallback;
import com.veltezo.finance.net.http.entity.JSONSerializable;
import com.veltezo.finance.net.http.entity.res.ResVelteZoBaoBankEntity;
import com.veltezo.finance.net.http.entity.res.ResVelteZoBaoBankItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 旅财宝支持银行的回调：把银行名称排进银行网格；没有银行时隐藏银行区域。
 */
class BankListCallback extends StringCallback {

	private final VelteZoBaoMainActivity activity;

	BankListCallback(VelteZoBaoMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String status, String response, ParsedNetworkTime parsedNetworkTime) {
		// A non-zero status is folded into a null result, so it takes the same hide path as a bad
		// body.
		ResVelteZoBaoBankEntity result = "0".equals(status)
				? JSONSerializable.fromJson(response, ResVelteZoBaoBankEntity.class) : null;
		if (result == null || result.getBankList() == null || result.getBankList().isEmpty()) {
			activity.bankLayout.setVisibility(View.GONE);
			return;
		}
		List<String> names = new ArrayList<String>();
		for (ResVelteZoBaoBankItemEntity bank : result.getBankList()) {
			names.add(bank.getBankName());
		}
		// A fresh adapter is set on each response, replacing whatever the grid showed before.
		activity.gridView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, names));
		activity.bankLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onError(VolleyError error) {
		LogUtils.e("VelteZoBaoMainActivity", "getBankList error");
		activity.bankLayout.setVisibility(View.GONE);
	}
}
