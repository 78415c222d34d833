/*
 * Response with a list of notice items, a url string and an int change type.
 */
package com.veltezo.finance.net.http.entity.res;

import java.util.List;

/**
 * 
 * 判断是否显示广告bean
 * 
 */
public class ResAdvertiseInfoEntity {

	private List<ResAdvertiseInfoItemEntity> noticeList;
	private String gonggaoUrl;
	/**
	 * Primitive int, so it is 0 when unset; it is a separate value from the changeType carried by
	 * each item.
	 */
	private int changeType;

	public int getChangeType() {
		return changeType;
	}

	public String getGonggaoUrl() {
		return gonggaoUrl;
	}

	public List<ResAdvertiseInfoItemEntity> getNoticeList() {
		return noticeList;
	}

	public void setChangeType(int changeType) {
		this.changeType = changeType;
	}

	public void setGonggaoUrl(String gonggaoUrl) {
		this.gonggaoUrl = gonggaoUrl;
	}

	public void setNoticeList(List<ResAdvertiseInfoItemEntity> noticeList) {
		this.noticeList = noticeList;
	}

}
