/*
 * Gson fills the list from the homePageAdvertiseList key; the getter returns null when that key is
 * absent.
 */
package com.veltezo.finance.net.http.entity.res;

import java.util.List;

/**
 * 页面广告列表
 */
public class ResAdvertiseInfoListDataEntity {

	private List<ResAdvertiseInfoListItemEntity> homePageAdvertiseList;

	public List<ResAdvertiseInfoListItemEntity> getHomePageAdvertiseList() {
		return homePageAdvertiseList;
	}
}
