/*
 * Wraps one TradeInfo as tradeDetail, with no logic beyond getter and setter.
 */
package com.veltezo.finance.bean;

public class TransactionDetailInfo {

	private TradeInfo tradeDetail;

	public TradeInfo getTradeDetail() {
		return tradeDetail;
	}

	public void setTradeDetail(TradeInfo tradeDetail) {
		this.tradeDetail = tradeDetail;
	}

	
}
