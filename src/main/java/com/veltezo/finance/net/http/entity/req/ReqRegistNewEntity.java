/*
 * Registration request bean with ten String fields: plain and encoded phone number and password, a
 * confirmation code, session ID, image verification code, email, invite code and type. Each plain
 * and encoded pair is stored separately, with no method deriving one from the other, and every
 * field is null until set.
 */
package com.veltezo.finance.net.http.entity.req;

/**
 * 注册请求
 */
public class ReqRegistNewEntity {

  /** 加密的手机号码 */
  private String encodePhoneNum;
  /** 未加密的手机号码 */
  private String phoneNum;
  /** 未加密的密码 */
  private String password;
  /** 加密的密码 */
  private String encodePassword;
  /** 验证码 */
  private String confirmationCode;
  /** session ID */
  private String sessionID;
  /** 图形验证码 */
  private String vertifyCode;
  /** email */
  private String email;
  /** 邀请码 */
  private String inviteCode;
  /** 类型 */
  private String type;
  
  public String getConfirmationCode() {
    return confirmationCode;
  }

  public String getEmail() {
    return email;
  }

  public String getEncodePassword() {
    return encodePassword;
  }

  public String getEncodePhoneNum() {
    return encodePhoneNum;
  }

  public String getInviteCode() {
    return inviteCode;
  }

  public String getPhoneNum() {
    return phoneNum;
  }

  public String getSessionID() {
    return sessionID;
  }

  public String getType() {
    return type;
  }

  public String getVertifyCode() {
    return vertifyCode;
  }

  public void setConfirmationCode(String confirmationCode) {
    this.confirmationCode = confirmationCode;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public void setEncodePassword(String encodePassword) {
    this.encodePassword = encodePassword;
  }

  public void setEncodePhoneNum(String encodePhoneNum) {
    this.encodePhoneNum = encodePhoneNum;
  }

  public void setInviteCode(String inviteCode) {
    this.inviteCode = inviteCode;
  }

  public void setPhoneNum(String phoneNum) {
    this.phoneNum = phoneNum;
  }

  public void setSessionID(String sessionID) {
    this.sessionID = sessionID;
  }

  /**
   * type is a free-form String, and no set of allowed values is enforced here.
   */
  public void setType(String type) {
    this.type = type;
  }

  /**
   * vertifyCode and confirmationCode are separate fields; the setters neither compare them nor
   * check them against the session ID.
   */
  public void setVertifyCode(String vertifyCode) {
    this.vertifyCode = vertifyCode;
  }
}
