/*
 * Logs the server's answer to a logout request sent from AlertLoginExpireDialog. Neither outcome
 * changes any state, and the dialog is used only for its class name as the log tag.
 */
package com.veltezo.finance.activity;

import com.android.volley.VolleyError;
import com.veltezo.paysdk.commons.LogUtils;
import com.veltezo.finance.net.http.ParsedNetworkTime;
import com.veltezo.finance.net.http.StringCallback;

/**
 * 退出登录的回调：本地会话已由弹窗清除，这里只记录服务端的结果。
 */
class LogoutResponseListener extends StringCallback {

	private final AlertLoginExpireDialog dialog;

	LogoutResponseListener(AlertLoginExpireDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onSuccess(String status, String response, ParsedNetworkTime parsedNetworkTime) {
		// Only the status is logged, not the body.
		LogUtils.d(dialog.getClass().getSimpleName(), "logout status =" + status);
	}

	@Override
	public void onError(VolleyError error) {
		LogUtils.e(dialog.getClass().getSimpleName(), "logout error " + error.getMessage());
	}
}
