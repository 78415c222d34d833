/*
 * Request bean holding one String layoutId, set and returned unchanged, and null when never
 * assigned.
 */
package com.veltezo.finance.net.http.entity.req;

/**
 * 理财频道内容请求
 */
public class ReqFinanceChannelContentEntity {
	/**布局id*/
	private String layoutId;

	public String getLayoutId() {
		return layoutId;
	}

	public void setLayoutId(String layoutId) {
		this.layoutId = layoutId;
	}

}
