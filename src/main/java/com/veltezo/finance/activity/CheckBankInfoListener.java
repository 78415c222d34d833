/*
 * Applies the result of the bank card number check to the account-opening form. A failure status,
 * a null body, an error message or a missing bank name all mark the card unverified and show red
 * text. Otherwise the bank name and its code from the activity's bank list are stored. In both
 * cases the submit button is re-evaluated.
 */
package com.veltezo.finance.activity;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.VolleyError;
import com.veltezo.paysdk.commons.LogUtils;
import com.veltezo.finance.R;
import com.veltezo.finance.net.http.ParsedNetworkTime;
import com.veltezo.finance.net.http.StringCallback;
import com.veltezo.finance.net.http.entity.JSONSerializable;
import com.veltezo.finance.net.http.entity.res.ResCheckBankInfoEntity;

import java.util.Map;

/**
 * 银行卡号检测的回调：支持的卡显示所属银行并记下银行编码，卡号算已验证；不支持时红字提示原因。
 */
class CheckBankInfoListener extends StringCallback {

	private final OpenAccountActivity activity;

	CheckBankInfoListener(OpenAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String status, String response, ParsedNetworkTime parsedNetworkTime) {
		// Only a zero status is parsed, and any other status leaves result null so it takes the
		// failure branch.
		ResCheckBankInfoEntity result = "0".equals(status)
				? JSONSerializable.fromJson(response, ResCheckBankInfoEntity.class) : null;
		activity.cardNumberHint.setVisibility(View.VISIBLE);
		if (result == null || !TextUtils.isEmpty(result.getErrorMsg()) || TextUtils.isEmpty(result.getBankName())) {
			activity.isCardNoVerified = false;
			// With no parsed result the raw response is shown, and otherwise the server's error
			// message.
			activity.cardNumberHint.setText(result == null ? response : result.getErrorMsg());
			activity.cardNumberHint.setTextColor(activity.getResources().getColor(R.color.font_red));
		} else {
			activity.isCardNoVerified = true;
			activity.bankName = result.getBankName();
			// The loop does not stop at a match, so the last bank with that name sets the code. If
			// none matches, bankCode keeps its earlier value.
			for (Map<String, String> bank : activity.banks) {
				if (result.getBankName().equals(bank.get("bankName"))) {
					activity.bankCode = bank.get("bankCode");
				}
			}
			activity.cardNumberHint.setText(result.getBankName());
			activity.cardNumberHint.setTextColor(activity.getResources().getColor(R.color.font_grey));
		}
		// Runs on both branches, because the verified flag feeds the submit button's enabled
		// state.
		activity.updateSubmitButton();
	}

	@Override
	public void onError(VolleyError error) {
		LogUtils.e(activity.tag, "checkBankInfo error");
	}
}
