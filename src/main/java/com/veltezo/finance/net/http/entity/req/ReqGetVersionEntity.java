/*
 * Version-check request bean with platForm and versionCode, both kept as Strings; no parsing or
 * comparison of the version happens here.
 */
package com.veltezo.finance.net.http.entity.req;

/**
 * 获取版本信息请求实体
 */
public class ReqGetVersionEntity {

  /** platForm */
  private String platForm;
  /** versionCode */
  private String versionCode;
  
  public String getPlatForm() {
    return platForm;
  }
  public String getVersionCode() {
    return versionCode;
  }
  public void setPlatForm(String platForm) {
    this.platForm = platForm;
  }
  public void setVersionCode(String versionCode) {
    this.versionCode = versionCode;
  }
}
