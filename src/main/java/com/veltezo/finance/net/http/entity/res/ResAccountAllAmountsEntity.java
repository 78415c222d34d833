/*
 * Response holding a uid and a list of per-account amount items, each item a value string keyed by
 * bizType.
 */
package com.veltezo.finance.net.http.entity.res;

import java.util.List;

/**
 * 我的财富-各账户金额（各余额铜板、喜螺、消费金）
 * 
 */
public class ResAccountAllAmountsEntity {

	private String uid;
	/**
	 * Null until setValues is called.
	 */
	private List<ResAccountAllAmountsItemEntity> values;

	public String getUid() {
		return uid;
	}

	public List<ResAccountAllAmountsItemEntity> getValues() {
		return values;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setValues(List<ResAccountAllAmountsItemEntity> values) {
		this.values = values;
	}

}
