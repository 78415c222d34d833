/*
 * Uid, token and chart type for an income query, set through setters and read by Gson.
 */
package com.veltezo.finance.net.http.entity.req;

/**
 * 收益图表请求：type 1 收益，2 奖励，3 明细
 */
public class ReqIncomeRecordsEntity {

	private String uid;
	private String token;
	/**
	 * Unset means 0, outside the listed types.
	 */
	private int type;

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setType(int type) {
		this.type = type;
	}
}
