/*
 * Mutable holder for version details: six Strings and two boxed Integers, each read and written by
 * a plain getter and setter with no checks or conversion.
 */
package com.veltezo.finance.net.http.entity.res;

public class ResVersionEntity {

	private Integer id;
	private String versionName;
	private String filePath;
	private String updateTime;
	private String platForm;
	/**
	 * Kept as a String, so String.compareTo orders values as text and "10" sorts before "9"; a
	 * numeric comparison needs parsing first.
	 */
	private String versionCode;
	private String whatsNews;
	/**
	 * A boxed Integer, null until set; unboxing it then, as in getForcedUpdate() == 1, throws
	 * NullPointerException.
	 */
	private Integer forcedUpdate;

	public String getFilePath() {
		return filePath;
	}

	public Integer getForcedUpdate() {
		return forcedUpdate;
	}

	public Integer getId() {
		return id;
	}

	public String getPlatForm() {
		return platForm;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public String getVersionCode() {
		return versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public String getWhatsNews() {
		return whatsNews;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void setForcedUpdate(Integer forcedUpdate) {
		this.forcedUpdate = forcedUpdate;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setPlatForm(String platForm) {
		this.platForm = platForm;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public void setWhatsNews(String whatsNews) {
		this.whatsNews = whatsNews;
	}

}
