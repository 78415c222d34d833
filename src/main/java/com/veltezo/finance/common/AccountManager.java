/*
 * Reads the user from the application's DataManager on every call and caches nothing; getLoginInfo
 * returns the same object.
 */
package com.veltezo.finance.common;

import com.veltezo.finance.app.IApplication;
import com.veltezo.finance.bean.UserInfo;

/**
 * 描述：账户页读取的登录信息, 与 UserManager 为同一会话 (DataManager)
 */
public class AccountManager {

	public UserInfo getUserInfo() {
		return IApplication.getInstance().getDataManager().getUserInfo();
	}

	public UserInfo getLoginInfo() {
		return getUserInfo();
	}
}
