/*
 * Trade states, each carrying a Chinese display label that getTradeStatus returns.
 */
package com.veltezo.finance.utils;

public enum TransactionStatusEnum {
	/* 等待付款 */
	WAITPAY("待支付"),
	
	/* 买家付款提交中 */
	BUYERPAYMENT("买家付款提交中"),
	
	/* 买家已付款 */
	BUYERALERADYPAY("买家已支付"),

	/* 金币已付款 */
	GOLDALERADYPAY("金币已支付"),

	/* 交易完成 */
	PAYSUCCESS("交易成功"),

	/* 交易关闭 */
	TRADINGCLOSED("交易关闭"),
	
	/* 初始状态 */
	INITIALSTATE("初始状态"), 
	
	/* 待支付状态 */
	WAITPAYSTATE("待支付状态"),

	/* 交易失败 */
	PAYFAIL("交易失败"),
	
	/* 提交状态 */
	SUBMITTED("已提交");

	private String tradeStatus;

	private TransactionStatusEnum(String tradeStatus) {
		this.tradeStatus = tradeStatus;
	}

	public String getTradeStatus() {
		return tradeStatus;
	}

	/**
	 * Each constant is a single shared instance, so this changes the label everywhere that
	 * constant is used.
	 */
	public void setTradeStatus(String tradeStatus) {
		this.tradeStatus = tradeStatus;
	}

}
