/*
 * Handles the customer-info check that comes before the SMS step when opening an account. On
 * success it passes the SMS source to the code dialog and shows the dialog. A failure or network
 * error is toasted, and the loading dialog always closes.
 */
package com.veltezo.finance.activity;

import com.android.volley.VolleyError;
import com.veltezo.paysdk.commons.LogUtils;
import com.veltezo.finance.net.http.ParsedNetworkTime;
import com.veltezo.finance.net.http.StringCallback;
import com.veltezo.finance.net.http.entity.JSONSerializable;
import com.veltezo.finance.net.http.entity.res.ResSendSmsEntity;

/**
 * 开户客户信息检测的回调：通过后短信验证码已发出，弹出验证码输入框（记下短信来源）；不通过时提示原因。
 */
class CheckCustInfoListener extends StringCallback {

	private final OpenAccountActivity activity;

	CheckCustInfoListener(OpenAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String status, String response, ParsedNetworkTime parsedNetworkTime) {
		if ("0".equals(status)) {
			ResSendSmsEntity sms = JSONSerializable.fromJson(response, ResSendSmsEntity.class);
			// A null parse still opens the dialog, with a null source.
			activity.idDialog.setSmsSource(sms == null ? null : sms.getSmsSource());
			activity.idDialog.show();
		} else {
			activity.showToast(response);
		}
	}

	@Override
	public void onError(VolleyError error) {
		LogUtils.e(activity.tag, "checkCustInfo error");
		// The user is told as well as the log, because the account flow stops here on a network
		// error.
		activity.showToast("网络异常，请稍后再试");
	}

	@Override
	public void onFinish() {
		// Closes the loading dialog after success or error.
		activity.dismissLoadingDialog();
	}
}
