/*
 * Keeps the logged-in session's state in memory: two cookies, the user info, the encrypt ticket,
 * the account info and the member detail. User info and account info are written to local storage
 * when set and read back from it while their field is null. The cookies, the ticket and the member
 * detail live only in memory. cleanup wipes both the local copies and the fields.
 */
package com.veltezo.finance.common;

import android.content.Context;
import android.text.TextUtils;

import com.veltezo.finance.bean.AccountInfo;
import com.veltezo.finance.bean.MemberDetail;
import com.veltezo.finance.bean.UserInfo;

/**
 * 描述：数据管理器
 */
public class DataManager {
	
	private String mVeltezoCookie;

	private String mFundCookie;

	private UserInfo userInfo;

	private String encryptTicket;

	private AccountInfo accountInfo;

	private MemberDetail memberDetail;

	/**
	 * A null or empty cookie leaves the previous value in place.
	 */
	public void saveVeltezoCookie(Context context, String cookie) {
		if (!TextUtils.isEmpty(cookie)) {
			mVeltezoCookie = cookie;
		}
	}

	/**
	 * Only null is ignored here; an empty string does replace the stored cookie.
	 */
	public void saveFundCookie(Context context, String cookie) {
		if (cookie != null) {
			mFundCookie = cookie;
		}
	}

	public String getFundCookie() {
		return mFundCookie;
	}

	public String getVeltezoCookie(Context context) {
		return mVeltezoCookie;
	}

	/**
	 * Falls back to the stored copy while no user is set. That result is not put in the field, so
	 * each call repeats the lookup.
	 */
	public UserInfo getUserInfo() {
		if (userInfo == null) {
			return UserInfo.getLastValidUserInfo();
		}

		return userInfo;
	}

	/**
	 * userInfo must not be null, because serialize is called on it right away.
	 */
	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
		userInfo.serialize();
	}

	public String getEncryptTicket() {
		return encryptTicket;
	}

	public void setEncryptTicket(String encryptTicket) {
		this.encryptTicket = encryptTicket;
	}

	public AccountInfo getAccountInfo() {
		if (accountInfo == null) {
			return AccountInfo.getFromLocal();
		}

		return accountInfo;
	}

	/**
	 * accountInfo must not be null, because saveToLocal is called on it.
	 */
	public void setAccountInfo(AccountInfo accountInfo) {
		this.accountInfo = accountInfo;
		accountInfo.saveToLocal();
	}

	public MemberDetail getMemberDetail() {
		return memberDetail;
	}

	public void setMemberDetail(MemberDetail memberDetail) {
		this.memberDetail = memberDetail;
	}

	/**
	 * Local copies are cleared along with the fields; otherwise the getters would fall back to
	 * stale stored user or account data.
	 */
	public void cleanup() {
		UserInfo.clearLocalAll();
		userInfo = null;

		AccountInfo.clearLocalAll();
		accountInfo = null;

		memberDetail = null;

		mVeltezoCookie = null;
		mFundCookie = null;
		encryptTicket = null;
	}
}
