/*
 * Mutable request bean carrying device and client details: ten private fields, each read and
 * written only through its own getter and setter pair, with no validation, defaulting or derived
 * values. The numeric fields are primitive int, so any that are never set read back as 0 rather
 * than null, while unset String fields read back as null.
 */
package com.veltezo.finance.net.http.entity.req;

/**
 * 设备实体类
 */
public class DeviceEntity {

  /** 经度 */
  private String lg;
  /** 创建时间 */
  private String createTime;
  /** 终端标识 */
  private String imei;
  /** 设备类型 */
  private int deviceType;
  /** 客户端类型 */
  private int clientType;
  /** 过期时长 */
  private int expireDuration;
  /** 渠道号 */
  private int partner;
  /** 应用版本 */
  private String version;
  /** 发送端类型 */
  private int apiType;
  /** session id */
  private String sessionID;

  /**
   * Each accessor below just returns or overwrites one field, so calling a setter twice keeps only
   * the last value.
   */
  public int getApiType() {
    return apiType;
  }

  public int getClientType() {
    return clientType;
  }

  public String getCreateTime() {
    return createTime;
  }

  public int getDeviceType() {
    return deviceType;
  }

  public int getExpireDuration() {
    return expireDuration;
  }

  public String getImei() {
    return imei;
  }

  public String getLg() {
    return lg;
  }

  public int getPartner() {
    return partner;
  }

  public String getSessionID() {
    return sessionID;
  }

  public String getVersion() {
    return version;
  }

  public void setApiType(int apiType) {
    this.apiType = apiType;
  }

  public void setClientType(int clientType) {
    this.clientType = clientType;
  }

  public void setCreateTime(String createTime) {
    this.createTime = createTime;
  }

  public void setDeviceType(int deviceType) {
    this.deviceType = deviceType;
  }

  public void setExpireDuration(int expireDuration) {
    this.expireDuration = expireDuration;
  }

  public void setImei(String imei) {
    this.imei = imei;
  }

  public void setLg(String lg) {
    this.lg = lg;
  }

  public void setPartner(int partner) {
    this.partner = partner;
  }

  /**
   * The session value is kept under the name sessionID here, whereas ParametersEntity keeps a
   * similar value in a field named sid.
   */
  public void setSessionID(String sessionID) {
    this.sessionID = sessionID;
  }

  public void setVersion(String version) {
    this.version = version;
  }
}
