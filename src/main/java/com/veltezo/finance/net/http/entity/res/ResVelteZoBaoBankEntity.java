/*
 * Holds a list of ResVelteZoBaoBankItemEntity entries and a separate count; nothing here keeps
 * count equal to the list's size, and the list is null until set.
 */
package com.veltezo.finance.net.http.entity.res;

import java.util.List;

public class ResVelteZoBaoBankEntity {
	private int count;
	private List<ResVelteZoBaoBankItemEntity> bankList;

	public List<ResVelteZoBaoBankItemEntity> getBankList() {
		return bankList;
	}

	public int getCount() {
		return count;
	}

	public void setBankList(List<ResVelteZoBaoBankItemEntity> bankList) {
		this.bankList = bankList;
	}

	public void setCount(int count) {
		this.count = count;
	}

}
