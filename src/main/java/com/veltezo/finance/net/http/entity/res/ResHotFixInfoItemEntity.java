/*
 * Describes one patch entry through six strings (platform, app version, version name, patch
 * version, file path, checksum) plus a needdownload flag, each with a plain getter and setter.
 */
package com.veltezo.finance.net.http.entity.res;

/**
 * 补丁更新
 */
public class ResHotFixInfoItemEntity {

	private String platForm;

	private String appVersion;

	private String versionName;

	private String patchVersion;

	private String filePath;

	/**
	 * The checksum is only stored; nothing here computes it or compares it with a file.
	 */
	private String fileChkSum;

	/**
	 * Starts as true, unlike the uninitialized booleans in the other entities here, so a new item
	 * reads as needing download until setNeeddownload(false) is called.
	 */
	private boolean needdownload = true;

	public String getPlatForm() {
		return platForm;
	}

	public void setPlatForm(String platForm) {
		this.platForm = platForm;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public String getPatchVersion() {
		return patchVersion;
	}

	public void setPatchVersion(String patchVersion) {
		this.patchVersion = patchVersion;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getFileChkSum() {
		return fileChkSum;
	}

	public void setFileChkSum(String fileChkSum) {
		this.fileChkSum = fileChkSum;
	}

	public boolean isNeeddownload() {
		return needdownload;
	}

	public void setNeeddownload(boolean needdownload) {
		this.needdownload = needdownload;
	}
}
