/*
 * Wraps one ResStaticSourceUrlEntity reference, stored and returned as given and null until set.
 */
package com.veltezo.finance.net.http.entity.res;

public class ResStaticSourceContentEntity {
	
	private ResStaticSourceUrlEntity staticUrl;

	public ResStaticSourceUrlEntity getStaticUrl() {
		return staticUrl;
	}

	public void setStaticUrl(ResStaticSourceUrlEntity staticUrl) {
		this.staticUrl = staticUrl;
	}


}
