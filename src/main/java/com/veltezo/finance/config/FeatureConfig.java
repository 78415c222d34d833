/*
 * Feature flags worked out from the debug setting on each call, so nothing is cached here.
 */
package com.veltezo.finance.config;

import com.veltezo.finance.common.DebugModeChecker;

/**
 * 描述：功能开关
 */
public class FeatureConfig {

	private FeatureConfig() {
	}

	/**
	 * 环境设置页 (UserSettingActivity) 只在调试模式下提供
	 */
	public static boolean isUserSettingEnabled() {
		return DebugModeChecker.isDebugMode();
	}
}
