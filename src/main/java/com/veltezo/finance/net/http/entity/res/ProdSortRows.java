/*
 * Row of an order list: order name and id, product type, status and trade type each as an Integer
 * code with a matching display name, plus trade money and time as strings.
 */
package com.veltezo.finance.net.http.entity.res;

public class ProdSortRows {

	private String ordName;
	private String orderId;
	private String productType;
	/**
	 * Boxed, so null until set; statusName is stored separately and is not derived from this code.
	 */
	private Integer status;
	private String statusName;
	/**
	 * Amount kept as text; parse it before comparing or summing.
	 */
	private String tradeMoney;
	/**
	 * Time kept as text, so any ordering on it compares characters unless it is parsed first.
	 */
	private String tradeTime;
	private Integer tradeType;
	private String tradeTypeName;

	public String getOrdName() {
		return ordName;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getProductType() {
		return productType;
	}

	public Integer getStatus() {
		return status;
	}

	public String getStatusName() {
		return statusName;
	}

	public String getTradeMoney() {
		return tradeMoney;
	}

	public String getTradeTime() {
		return tradeTime;
	}

	public Integer getTradeType() {
		return tradeType;
	}

	public String getTradeTypeName() {
		return tradeTypeName;
	}

	public void setOrdName(String ordName) {
		this.ordName = ordName;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public void setStatusName(String statusName) {
		this.statusName = statusName;
	}

	public void setTradeMoney(String tradeMoney) {
		this.tradeMoney = tradeMoney;
	}

	public void setTradeTime(String tradeTime) {
		this.tradeTime = tradeTime;
	}

	public void setTradeType(Integer tradeType) {
		this.tradeType = tradeType;
	}

	public void setTradeTypeName(String tradeTypeName) {
		this.tradeTypeName = tradeTypeName;
	}

}
