package com.veltezo.finance.common;

import android.content.Context;

import com.veltezo.finance.app.IApplication;
import com.veltezo.ofa.utils.PhoneUtil;
import com.veltezo.ofa.utils.SharedPreferenceUtil;

/**
 * 描述：调试模式 (assets/appconfig.txt 的 debug=true) 与设备、会话标识
 */
public class DebugModeChecker {

	private DebugModeChecker() {
	}

	/**
	 * True when the app's settings say debug=true (any letter case), as IApplication reads them.
	 */
	public static boolean isDebugMode() {
		return IApplication.getInstance() != null && Boolean.parseBoolean(IApplication.getInstance().getConfig("debug"));
	}

	public static String getDeviceId(Context context) {
		return PhoneUtil.getDeviceId(context);
	}

	/**
	 * The session id the login stored (Constants.Pref.KEY_SESSION_ID), "" if none.
	 */
	public static String getSessionId(Context context) {
		return SharedPreferenceUtil.getStringValueFromSP(context.getPackageName(), Constants.Pref.KEY_SESSION_ID, "");
	}
}
