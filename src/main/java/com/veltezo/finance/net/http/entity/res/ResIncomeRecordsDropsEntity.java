/*
 * Filled by Gson; getType returns 0 when the type key is absent.
 */
package com.veltezo.finance.net.http.entity.res;

/**
 * 图表页的筛选项：名称和类型
 */
public class ResIncomeRecordsDropsEntity {

	private String name;
	private int type;

	public String getName() {
		return name;
	}

	public int getType() {
		return type;
	}
}
