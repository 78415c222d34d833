/*
 * Handles the account-opening information response for the open-account screen. A data source
 * other than null or 2 marks the user as already set up. isOpenAccount is set, and the name and ID
 * number fields are filled with masked values and disabled. The screen then recomputes view
 * visibility and the submit button state. A data source of null or 2 leaves the form editable.
 */
package com.veltezo.finance.activity;

import android.text.TextUtils;
import android.widget.EditText;

import com.android.volley.VolleyError;
import com.veltezo.paysdk.commons.LogUtils;
import com.veltezo.finance.R;
import com.veltezo.finance.net.http.ParsedNetworkTime;
import com.veltezo.finance.net.http.StringCallback;
import com.veltezo.finance.net.http.entity.JSONSerializable;
import com.veltezo.finance.net.http.entity.res.ResGetTnAccountEntity;

/**
 * 开户申请信息的回调：已认证（dataSource 不为 2）的用户不再填写姓名和身份证号，两栏显示打码后的已有信息。
 */
class AccountInfoListener extends StringCallback {

	private final OpenAccountActivity activity;

	AccountInfoListener(OpenAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String status, String response, ParsedNetworkTime parsedNetworkTime) {
		if (!"0".equals(status)) {
			LogUtils.e(activity.tag, "getAccountInfo status " + status);
			return;
		}
		ResGetTnAccountEntity account = JSONSerializable.fromJson(response, ResGetTnAccountEntity.class);
		// A missing data source takes the same path as 2, leaving both fields for the user to
		// fill.
		if (account == null || account.getDataSource() == null || account.getDataSource() == 2) {
			return;
		}
		activity.isOpenAccount = true;
		// tempName keeps the unmasked name, with empty as the fallback, while the field shows only
		// its first character followed by stars.
		activity.tempName = account.getMemberName() == null ? "" : account.getMemberName();
		activity.nametv.setText(mask(activity.tempName, 1, 0));
		activity.nametv.setEnabled(false);
		EditText idNumber = (EditText) activity.findViewById(R.id.id_number);
		idNumber.setText(mask(account.getPaperNo(), 3, 4));
		idNumber.setEnabled(false);
		activity.resetViewVisibility();
		activity.updateSubmitButton();
	}

	/** 保留前 head 位和后 tail 位，其余换成 * */
	private static String mask(String text, int head, int tail) {
		// Null, empty or text no longer than head plus tail is returned unchanged. Example:
		// mask("ABCDEFGH", 3, 4) keeps "ABC" and "EFGH" and stars one character, giving
		// "ABC*EFGH".
		if (TextUtils.isEmpty(text) || text.length() <= head + tail) {
			return text;
		}
		StringBuilder sb = new StringBuilder(text.substring(0, head));
		for (int i = head; i < text.length() - tail; i++) {
			sb.append('*');
		}
		return sb.append(text.substring(text.length() - tail)).toString();
	}

	@Override
	public void onError(VolleyError error) {
		LogUtils.e(activity.tag, "getAccountInfo error");
	}
}
