/*
 * Stores per-user string values through SharedPreferenceUtil. Most keys go to the store named
 * after the application package. The gesture password goes to a store whose name the caller
 * passes, and clearLocalAll uses the saved mobile number as that name. A null value is saved as
 * "", and an empty key is neither read nor written, so getters return "" in that case.
 */
package com.veltezo.finance.common;

import android.text.TextUtils;

import com.veltezo.finance.app.IApplication;
import com.veltezo.ofa.utils.SharedPreferenceUtil;

public class UserLocalStorage {
	
	public static final String KEY_UID = "uid";
	public static final String KEY_VELTEZO_ID = "veltezo_id";
	public static final String KEY_TOKEN = "token";
	public static final String KEY_ENCRYPT_TICKET = "encrypt_ticket";
	public static final String KEY_MOBILE = "mobile";
	public static final String KEY_LOGIN_TYPE = "login_type";
	public static final String KEY_GESTURE_PWD = "gesture_pwd";
	public static final String KEY_PAY_PWD_STATUS = "pay_pwd_status";


	/**
	 * Created eagerly when the class loads; getInstance only returns it, so every caller shares
	 * one object.
	 */
	private static UserLocalStorage instance = new UserLocalStorage();

	public static synchronized UserLocalStorage getInstance() {
		return instance;
	}

	/**
	 * null 转化为 ""
	 */
	public void saveString(String key, String value) {
		// An empty or null key skips the write entirely.
		if (!TextUtils.isEmpty(key)) {
			if (value == null) {
				value = "";
			}
			SharedPreferenceUtil.setStringDataIntoSP(IApplication.getInstance()
					.getPackageName(), key, value);
		}
	}

	/**
	 * Same rules as the one-argument form, but writes to the store the caller names instead of the
	 * package store.
	 */
	public void saveString(String packagename, String key, String value) {
		if (!TextUtils.isEmpty(key)) {
			if (value == null) {
				value = "";
			}
			SharedPreferenceUtil.setStringDataIntoSP(packagename, key, value);
		}
	}

	/**
	 * Passes "" as the default, and returns "" without reading when the key is empty.
	 */
	public String getString(String key) {
		String value = "";
		if (!TextUtils.isEmpty(key)) {
			value = SharedPreferenceUtil.getStringValueFromSP(IApplication
					.getInstance().getPackageName(), key, value);
		}
		return value;
	}

	public String getString(String packagename, String key) {
		String value = "";
		if (!TextUtils.isEmpty(key)) {
			value = SharedPreferenceUtil.getStringValueFromSP(packagename, key,
					value);
		}
		return value;
	}

	/** 存储用户ID */
	public void saveUid(String value) {
		saveString(KEY_UID, value);
	}

	public String getUid() {
		return getString(KEY_UID);
	}

	/**
	 * Writes the package store under KEY_VELTEZO_ID.
	 */
	public void savetVeltezoId(String value) {
		saveString(KEY_VELTEZO_ID, value);
	}

	public String getVeltezoId() {
		return getString(KEY_VELTEZO_ID);
	}

	/** 存储Token */
	public void saveToken(String value) {
		saveString(KEY_TOKEN, value);
	}

	public String getToken() {
		return getString(KEY_TOKEN);
	}

	/** 存储登录票根 */
	public void saveLoginTicket(String value) {
		saveString(KEY_ENCRYPT_TICKET, value);
	}

	public String getLoginTicket() {
		return getString(KEY_ENCRYPT_TICKET);
	}

	/** 存储手机号 */
	public void saveMobile(String value) {
		saveString(KEY_MOBILE, value);
	}

	public String getMobile() {
		return getString(KEY_MOBILE);
	}

	/** 存储登录类型 */
	public void saveLoginType(String value) {
		saveString(KEY_LOGIN_TYPE, value);
	}

	public String getLoginType() {
		return getString(KEY_LOGIN_TYPE);
	}

	/** 存储手势密码 */
	public void saveGesturePwd(String packagename, String value) {
		// Writes to the caller-named store, not the package store used by most other keys.
		saveString(packagename, KEY_GESTURE_PWD, value);
	}

	public String getGesturePwd(String packagename) {
		return getString(packagename, KEY_GESTURE_PWD);
	}
	
	public void savePayPwdStatus(String value) {
		saveString(KEY_PAY_PWD_STATUS, value);
	}

	public String getPayPwdStatus() {
		return getString(KEY_PAY_PWD_STATUS);
	}


	public void clearGesturePwd(String packagename) {
		// Clears by writing "" rather than removing the entry.
		saveGesturePwd(packagename, "");
	}

	public void clearLocalAll() {
		// 以手机号命名的SharedPreferences整体清除
		String packagename = getInstance().getMobile();
		SharedPreferenceUtil.deleteAllInSP(packagename);
		SharedPreferenceUtil.deleteValueInSP(IApplication.getInstance()
				.getPackageName(), KEY_UID);
		SharedPreferenceUtil.deleteValueInSP(IApplication.getInstance()
				.getPackageName(), KEY_TOKEN);
		SharedPreferenceUtil.deleteValueInSP(IApplication.getInstance()
				.getPackageName(), KEY_PAY_PWD_STATUS);
		SharedPreferenceUtil.deleteValueInSP(IApplication.getInstance()
				.getPackageName(), KEY_ENCRYPT_TICKET);
		SharedPreferenceUtil.deleteValueInSP(IApplication.getInstance()
				.getPackageName(), KEY_MOBILE);
		SharedPreferenceUtil.deleteValueInSP(IApplication.getInstance()
				.getPackageName(), KEY_LOGIN_TYPE);
		// Removes any gesture password entry from the package store too, besides the mobile-named
		// store cleared above.
		SharedPreferenceUtil.deleteValueInSP(IApplication.getInstance()
				.getPackageName(), KEY_GESTURE_PWD);
		SharedPreferenceUtil.deleteValueInSP(IApplication.getInstance()
				.getPackageName(), KEY_VELTEZO_ID);
	}

}
