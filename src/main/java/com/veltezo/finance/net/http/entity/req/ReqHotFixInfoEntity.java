/*
 * Hot-fix patch request bean with four String fields: platform, app version, patch version and
 * distribution channel. The versions are held as text, and no ordering or comparison of them
 * happens here. The accessors only store and return values, and every field is null until set.
 */
package com.veltezo.finance.net.http.entity.req;

/**
 * 热修复补丁请求实体
 */
public class ReqHotFixInfoEntity {

  /** plat form */
  private String platForm;
  /** app version */
  private String appVersion;
  /** patch version */
  private String patchVersion;
  /** distchannel */
  private String distChannel;
  
  public String getAppVersion() {
    return appVersion;
  }
  public String getDistChannel() {
    return distChannel;
  }
  public String getPatchVersion() {
    return patchVersion;
  }
  public String getPlatForm() {
    return platForm;
  }
  public void setAppVersion(String appVersion) {
    this.appVersion = appVersion;
  }
  public void setDistChannel(String distChannel) {
    this.distChannel = distChannel;
  }
  public void setPatchVersion(String patchVersion) {
    this.patchVersion = patchVersion;
  }
  public void setPlatForm(String platForm) {
    this.platForm = platForm;
  }
}
