/*
 * Reacts to the server's reply to a push registration: status "0" writes true under
 * MiMessageReceiver.REGISTED_OK_PREF_KEY in the preferences file named by the package name, while
 * other statuses and Volley errors are only logged.
 */
package com.veltezo.finance.app;

import android.content.Context;

import com.android.volley.VolleyError;
import com.veltezo.paysdk.commons.LogUtils;
import com.veltezo.finance.cache.ActivityCacheStore;
import com.veltezo.finance.net.http.ParsedNetworkTime;
import com.veltezo.finance.net.http.StringCallback;

/**
 * 推送用户注册的回调：成功后记下已注册 (MiMessageReceiver.REGISTED_OK_PREF_KEY)，之后的注册结果不再重复上报。
 */
class RegistCallback extends StringCallback {

	private final Context context;

	RegistCallback(MiMessageReceiver receiver, Context context) {
		this.context = context;
	}

	@Override
	public void onSuccess(String status, String response, ParsedNetworkTime parsedNetworkTime) {
		// Calling equals on the literal lets a null status reach the logging branch instead of
		// throwing.
		if ("0".equals(status)) {
			ActivityCacheStore.putBoolean(context.getPackageName(), MiMessageReceiver.REGISTED_OK_PREF_KEY, true);
		} else {
			LogUtils.d("MiMessageReceiver", "regist failed: " + response);
		}
	}

	@Override
	public void onError(VolleyError error) {
		LogUtils.e("MiMessageReceiver", "regist error " + error.getMessage());
	}
}
