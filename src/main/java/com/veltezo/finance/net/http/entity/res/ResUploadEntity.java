/*
 * Extends ResultEntity with two ints, percent and status, plus three status constants.
 */
package com.veltezo.finance.net.http.entity.res;

public class ResUploadEntity extends ResultEntity {
	/**
	 * 返回状态
	 */
	private int percent, status;

	/**
	 * An unset status reads 0, the same value as this constant, and setStatus accepts any int, not
	 * just these three.
	 */
	public static final int STATUS_SUCCESS = 0;

	public static final int STATUS_FAIL = 1;

	public static final int STATUS_NEED_LOGIN = 2;

	public int getPercent() {
		return percent;
	}

	public int getStatus() {
		return status;
	}

	public void setPercent(int percent) {
		this.percent = percent;
	}

	public void setStatus(int status) {
		this.status = status;
	}

}
