/*
 * Read-only bank row filled by Gson; SupportBankInfo holds its bank list as these items, all
 * fields text.
 */
package com.veltezo.finance.net.http.entity.res;

/**
 * 旅财宝支持的一家银行：名称、银行编码和限额说明
 */
public class ResVelteZoBaoBankItemEntity {

	private String bankName;
	private String bankCode;
	private String limitDesc;

	public String getBankName() {
		return bankName;
	}

	public String getBankCode() {
		return bankCode;
	}

	public String getLimitDesc() {
		return limitDesc;
	}
}
