/*
 * SMS-code request bean with five String fields: image code, plain and encoded phone number,
 * password and session ID. The plain and encoded phone numbers are separate fields and nothing
 * here converts between them, so the caller must set each form that is to be sent. Every field is
 * null until set.
 */
package com.veltezo.finance.net.http.entity.req;

/**
 * 获取短信验证码请求对象
 */
public class ReqGetSmsCodeEntity {

  /** 图片验证码 */
  private String imageCode;
  /** 密文手机号 */
  private String encodePhoneNum;
  /** （注册）密码 */
  private String password;
  /** 手机号 */
  private String phoneNum;
  /** session ID */
  private String sessionID;

  public String getEncodePhoneNum() {
    return encodePhoneNum;
  }

  public String getImageCode() {
    return imageCode;
  }

  public String getPassword() {
    return password;
  }

  public String getPhoneNum() {
    return phoneNum;
  }

  public String getSessionID() {
    return sessionID;
  }

  public void setEncodePhoneNum(String encodePhoneNum) {
    this.encodePhoneNum = encodePhoneNum;
  }

  public void setImageCode(String imageCode) {
    this.imageCode = imageCode;
  }

  public void setPassword(String password) {
    this.password = password;
  }

  public void setPhoneNum(String phoneNum) {
    this.phoneNum = phoneNum;
  }

  public void setSessionID(String sessionID) {
    this.sessionID = sessionID;
  }
}
