/*
 * Wraps the bankList key; getBankList returns null, not an empty list, if the key is absent.
 */
package com.veltezo.finance.net.http.entity.res;

import java.util.List;

/**
 * 开户主页里支持的银行列表
 */
public class SupportBankInfo {

	private List<ResVelteZoBaoBankItemEntity> bankList;

	public List<ResVelteZoBaoBankItemEntity> getBankList() {
		return bankList;
	}
}
