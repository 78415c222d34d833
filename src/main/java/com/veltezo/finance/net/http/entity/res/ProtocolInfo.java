/*
 * Pairs a protocol's display name with its url, both strings with plain accessors.
 */
package com.veltezo.finance.net.http.entity.res;

public class ProtocolInfo {
	
	/**
	 * Null until setProtocolUrl is called.
	 */
	private String protocolUrl;
	private String protocolName;
	
	public String getProtocolName() {
		return protocolName;
	}
	public String getProtocolUrl() {
		return protocolUrl;
	}
	public void setProtocolName(String protocolName) {
		this.protocolName = protocolName;
	}
	public void setProtocolUrl(String protocolUrl) {
		this.protocolUrl = protocolUrl;
	}
	
}
