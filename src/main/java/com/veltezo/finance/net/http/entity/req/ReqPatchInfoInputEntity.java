/*
 * Patch-list request bean with four String fields: system version, app version, channel and device
 * description. The fields are public, so code can read or write them directly as well as through
 * the getters and setters, and both routes see the same value.
 */
package com.veltezo.finance.net.http.entity.req;

/**
 * 获取补丁列表信息请求对象
 */
public class ReqPatchInfoInputEntity {
  
  /** sysVersion */
  public String sysVersion;
  /** appVersion */
  public String appVersion;
  /** channel */
  public String channel;
  /** devDesc */
  public String devDesc;
  
  public String getAppVersion() {
    return appVersion;
  }
  public String getChannel() {
    return channel;
  }
  public String getDevDesc() {
    return devDesc;
  }
  public String getSysVersion() {
    return sysVersion;
  }
  public void setAppVersion(String appVersion) {
    this.appVersion = appVersion;
  }
  public void setChannel(String channel) {
    this.channel = channel;
  }
  public void setDevDesc(String devDesc) {
    this.devDesc = devDesc;
  }
  public void setSysVersion(String sysVersion) {
    this.sysVersion = sysVersion;
  }
}
