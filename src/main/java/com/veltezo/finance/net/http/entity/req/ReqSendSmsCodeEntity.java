/*
 * Holds the fields of an SMS-code request: the session identity (uid, token) plus a bank code, an
 * encoded card number, an encoded phone number and an id. Each field is read and written through
 * plain getters and setters.
 */
package com.veltezo.finance.net.http.entity.req;

public class ReqSendSmsCodeEntity {
	
	private String uid;
	private String token;
	
	private String bankCode;
	private String encodeCardNo;
	private String encodeTelNo;
	/**
	 * Boxed Integer, so it stays null until setId is called.
	 */
	private Integer id;
	
	
	public String getBankCode() {
		return bankCode;
	}
	public String getEncodeCardNo() {
		return encodeCardNo;
	}
	public String getEncodeTelNo() {
		return encodeTelNo;
	}
	public Integer getId() {
		return id;
	}
	public String getToken() {
		return token;
	}
	public String getUid() {
		return uid;
	}
	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}
	public void setEncodeCardNo(String encodeCardNo) {
		this.encodeCardNo = encodeCardNo;
	}
	public void setEncodeTelNo(String encodeTelNo) {
		this.encodeTelNo = encodeTelNo;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	
	

}
