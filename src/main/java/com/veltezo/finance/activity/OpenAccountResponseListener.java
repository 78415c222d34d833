/*
 * Reports the outcome of the open-account request to OpenAccountActivity. A network error only
 * logs and shows a toast.
 */
package com.veltezo.finance.activity;

import android.app.Activity;

import com.android.volley.VolleyError;
import com.veltezo.paysdk.commons.LogUtils;
import com.veltezo.finance.net.http.ParsedNetworkTime;
import com.veltezo.finance.net.http.StringCallback;

/**
 * 开户的回调：成功后带 RESULT_OK 回到旅财宝首页（它接着打开转入/转出）；失败时提示原因（如验证码错误）并再次请输入验证码。
 */
class OpenAccountResponseListener extends StringCallback {

	private final OpenAccountActivity activity;

	OpenAccountResponseListener(OpenAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String status, String response, ParsedNetworkTime parsedNetworkTime) {
		if ("0".equals(status)) {
			activity.showToast("开户成功");
			// RESULT_OK is set before finish so that the calling page receives it.
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		} else {
			// 验证码错误等：提示原因，再次输入验证码
			activity.showToast(response);
			activity.idDialog.show();
		}
	}

	@Override
	public void onError(VolleyError error) {
		LogUtils.e(activity.tag, "openAccount error");
		// Unlike a rejected request, this path does not show the verification dialog again.
		activity.showToast("网络异常，请稍后再试");
	}

	@Override
	public void onFinish() {
		activity.dismissLoadingDialog();
	}
}
