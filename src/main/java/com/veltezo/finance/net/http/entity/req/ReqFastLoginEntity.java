/*
 * Login request bean with eleven private fields covering credentials, client and device types,
 * channel, session and version data. Plain and encoded forms of both the login ID and the password
 * are separate fields, and no method derives one from the other, so the caller must set whichever
 * form is to be sent. clientType, deviceType and partner are Integer wrappers and read as null
 * when unset.
 */
package com.veltezo.finance.net.http.entity.req;

/**
 * 快速登录
 */
public class ReqFastLoginEntity {
  /** 加密的登录Id */
  private String encodeLoginId;
  /** 未加密的登录Id */
  private String loginId;
  /** 未加密的密码 */
  private String password;
  /** 加密的密码 */
  private String encodePassword;
  /** 客户端类型 */
  private Integer clientType;
  /** 客户端的设备类型 */
  private Integer deviceType;
  /** 渠道 */
  private Integer partner;
  /** r */
  private String r;
  /** veltezoSession */
  private String veltezoSession;
  /** 当前平台的版本号 */
  private String version;
  /** 当前城市的编号 */
  private String _currentCityCode;

  public String getEncodeLoginId() {
    return encodeLoginId;
  }

  public String getEncodePassword() {
    return encodePassword;
  }

  public String getLoginId() {
    return loginId;
  }

  public Integer getPartner() {
    return partner;
  }

  public String getPassword() {
    return password;
  }

  public String getR() {
    return r;
  }

  public String getVeltezoSession() {
    return veltezoSession;
  }

  public String getVersion() {
    return version;
  }

  /**
   * The accessor names for _currentCityCode keep the leading underscore, giving
   * get_currentCityCode and set_currentCityCode rather than the usual capitalised form.
   */
  public String get_currentCityCode() {
    return _currentCityCode;
  }

  public void setEncodeLoginId(String encodeLoginId) {
    this.encodeLoginId = encodeLoginId;
  }

  public void setEncodePassword(String encodePassword) {
    this.encodePassword = encodePassword;
  }

  public void setLoginId(String loginId) {
    this.loginId = loginId;
  }

  public void setPartner(Integer partner) {
    this.partner = partner;
  }

  public void setPassword(String password) {
    this.password = password;
  }

  public void setR(String r) {
    this.r = r;
  }

  public void setVeltezoSession(String veltezoSession) {
    this.veltezoSession = veltezoSession;
  }

  public void setVersion(String version) {
    this.version = version;
  }

  public void set_currentCityCode(String _currentCityCode) {
    this._currentCityCode = _currentCityCode;
  }

  /**
   * The deviceType and clientType accessors sit after the others; apart from where they are
   * placed, they follow the same plain get and set pattern.
   */
  public Integer getDeviceType() {
    return deviceType;
  }

  public Integer getClientType() {
    return clientType;
  }

  public void setClientType(Integer clientType) {
    this.clientType = clientType;
  }

  public void setDeviceType(Integer deviceType) {
    this.deviceType = deviceType;
  }
}
