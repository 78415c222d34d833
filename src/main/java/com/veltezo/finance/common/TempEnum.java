/*
 * Enum that maps WALLET to 0 and VELTEZO to 1 through getTemp.
 */
package com.veltezo.finance.common;

public enum TempEnum {
	WALLET(0), VELTEZO(1);
	private int temp;

	private TempEnum(int temp) {
		this.temp = temp;
	}

	public int getTemp() {
		return temp;
	}

}
