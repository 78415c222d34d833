/*
 * Outer wrapper parsed by Gson; getResData is null if resData is missing.
 */
package com.veltezo.finance.net.http.entity.res;

/**
 * 页面广告响应：resData 里是首页广告列表
 */
public class ResAdvertiseInfoListEntity {

	private ResAdvertiseInfoListDataEntity resData;

	public ResAdvertiseInfoListDataEntity getResData() {
		return resData;
	}
}
