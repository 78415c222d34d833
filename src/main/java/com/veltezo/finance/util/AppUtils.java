package com.veltezo.finance.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.veltezo.finance.activity.VeltezoTransActivity;
import com.veltezo.finance.activity.more.SecurityCenterActivity;
import com.veltezo.finance.bean.JumpFlag;
import com.veltezo.finance.bean.UserInfo;
import com.veltezo.finance.pulltorefresh.PullToRefreshBase;
import com.veltezo.finance.utils.CommonUtils;

/**
 * 描述：账户页用到的会话、手机号与下拉刷新工具
 */
public class AppUtils {

	private AppUtils() {
	}

	public static UserInfo getUserInfo() {
		return CommonUtils.getUserInfo();
	}

	public static boolean isMobileNumber(String text) {
		return CommonUtils.isValidLoginName(text);
	}

	public static String maskMobileNumber(String mobile) {
		return CommonUtils.formatLoginName(mobile);
	}

	public static void initRefreshView(PullToRefreshBase<?> view, boolean pullUp) {
		CommonUtils.initPullToRefresh(view, pullUp);
	}

	public static void releaseRefreshView(PullToRefreshBase<?> view) {
		CommonUtils.releaseRefreshView(view);
	}

	/**
	 * After a login, goes on to where the user was heading when asked to log in: a local page by
	 * the flag's type (1 安全中心, 2 交易明细) or the flag's URL. Nothing when the flag is cancelled.
	 * The extras, if any, go with a local page.
	 */
	public static void handleJumpFlag(JumpFlag jumpFlag, Context context, Bundle extras) {
		if (jumpFlag == null || jumpFlag.isCancle()) {
			return;
		}
		if (jumpFlag.isLocal()) {
			Intent intent = null;
			if (jumpFlag.getType() == 1) {
				intent = new Intent(context, SecurityCenterActivity.class);
			} else if (jumpFlag.getType() == 2) {
				intent = new Intent(context, VeltezoTransActivity.class);
			}
			if (intent != null) {
				if (extras != null) {
					intent.putExtras(extras);
				}
				context.startActivity(intent);
			}
		} else if (!TextUtils.isEmpty(jumpFlag.getUrl())) {
			CommonUtils.openUrl(context, jumpFlag.getUrl());
		}
	}
}
