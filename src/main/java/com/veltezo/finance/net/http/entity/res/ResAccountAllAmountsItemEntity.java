/*
 * One amount entry: a value string tagged with the bizType it belongs to, both stored as given.
 */
package com.veltezo.finance.net.http.entity.res;

public class ResAccountAllAmountsItemEntity {

	private String value;
	private String bizType;

	public String getBizType() {
		return bizType;
	}

	public String getValue() {
		return value;
	}

	public void setBizType(String bizType) {
		this.bizType = bizType;
	}

	public void setValue(String value) {
		this.value = value;

	}

}
