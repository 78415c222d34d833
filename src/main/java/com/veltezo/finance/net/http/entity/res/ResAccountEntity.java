/*
 * Response with a uid, a real-name string, a real-name flag and a face image url.
 */
package com.veltezo.finance.net.http.entity.res;

public class ResAccountEntity {

	private String uid;
	private String realName;
	private boolean isRealName;
	private String faceIMageUrl;

	public String getFaceIMageUrl() {
		return faceIMageUrl;
	}

	public String getRealName() {
		return realName;
	}

	public String getUid() {
		return uid;
	}

	/**
	 * Reads the boolean flag, while getRealName returns the name string; the flag's setter is
	 * setIsRealName, not setRealName.
	 */
	public boolean isRealName() {
		return isRealName;
	}

	public void setFaceIMageUrl(String faceIMageUrl) {
		this.faceIMageUrl = faceIMageUrl;
	}

	public void setIsRealName(boolean isRealName) {
		this.isRealName = isRealName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

}
