/*
 * Holds one Integer; because it is boxed, it stays null until set instead of defaulting to 0.
 */
package com.veltezo.finance.net.http.entity.res;

public class ResSendSmsEntity {

	/**
	 * 验证码来源 1-双向消息 2-短信
	 */
	private Integer smsSource;

	public Integer getSmsSource() {
		return smsSource;
	}

	public void setSmsSource(Integer smsSource) {
		this.smsSource = smsSource;
	}

}
