/*
 * Reaches the login session held by the application's DataManager: each read goes to it on every
 * call, and clearUser wipes it.
 */
package com.veltezo.finance.common;

import com.veltezo.finance.app.IApplication;
import com.veltezo.finance.bean.AccountInfo;
import com.veltezo.finance.bean.UserInfo;

/**
 * 描述：当前登录用户, 即登录页存入 DataManager 的会话; 退出登录 (DataManager.cleanup) 后为 null
 */
public class UserManager {

	public UserInfo getUserInfo() {
		return IApplication.getInstance().getDataManager().getUserInfo();
	}

	public UserInfo getUser() {
		return getUserInfo();
	}

	/**
	 * Read fresh each time, like getUserInfo, so no copy outlives clearUser.
	 */
	public AccountInfo getAccountInfo() {
		return IApplication.getInstance().getDataManager().getAccountInfo();
	}

	/**
	 * 退出登录: 清除本地会话 (DataManager.cleanup)
	 */
	public void clearUser() {
		IApplication.getInstance().getDataManager().cleanup();
	}
}
