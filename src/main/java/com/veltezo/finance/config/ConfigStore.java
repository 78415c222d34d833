/*
 * Forwards reads to ActivityCacheStore unchanged, so defaults and the avatar key follow its rules.
 */
package com.veltezo.finance.config;

import com.veltezo.finance.cache.ActivityCacheStore;

/**
 * 描述：按包名保存的配置值, 与 ActivityCacheStore 同一文件 ("token" 即登录 token)
 */
public class ConfigStore {

	private ConfigStore() {
	}

	public static String getString(String fileName, String key, String defValue) {
		return ActivityCacheStore.getString(fileName, key, defValue);
	}

	/**
	 * Returns "" rather than null when no avatar URL was saved.
	 */
	public static String getAvatarUrl(String fileName) {
		return ActivityCacheStore.getAvatarUrl(fileName);
	}
}
