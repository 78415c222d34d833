/*
 * Request body for submitting a suggestion, holding the sender's mobile, the suggestion text and a
 * token, all strings with plain accessors.
 */
package com.veltezo.finance.net.http.entity.req;

public class ReqSuggestionEntity {
	
	private String mobile;
	private String suggestion;
	private String token;
	
	public String getMobile() {
		return mobile;
	}
	public String getSuggestion() {
		return suggestion;
	}
	public String getToken() {
		return token;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setSuggestion(String suggestion) {
		this.suggestion = suggestion;
	}
	public void setToken(String token) {
		this.token = token;
	}
	
}
