/*
 * Mutable bean of per-request parameters with twelve private fields, exposed only through plain
 * getter and setter pairs that store and return values unchanged. It has the same nine device
 * fields as DeviceEntity but uses Integer wrappers for the numeric ones, so an unset number reads
 * back as null instead of 0. It also adds clientIp and token, and keeps the session value in a
 * field named sid. ReqGetSessionEntity holds an instance of this class as its parameters.
 */
package com.veltezo.finance.net.http.entity.req;

/**
 * 请求参数封装数据
 */
public class ParametersEntity {
  /** 经度 */
  private String lg;
  /** 创建时间 */
  private String createTime;
  /** 终端标识 */
  private String imei;
  /** 设备类型 */
  private Integer deviceType;
  /** 客户端类型 */
  private Integer clientType;
  /** 过期时长 */
  private Integer expireDuration;
  /** 渠道号 */
  private Integer partner;
  /** 应用版本 */
  private String version;
  /** 发送端类型 */
  private Integer apiType;
  /** session id */
  private String sid;
  /** 客户端IP */
  private String clientIp;
  /** token */
  private String token;
  
  public String getToken() {
    return token;
  }

  public void setToken(String token) {
    this.token = token;
  }

  /**
   * Unboxing this or any other Integer getter into an int throws a NullPointerException when the
   * field was never set.
   */
  public Integer getApiType() {
    return apiType;
  }

  public String getClientIp() {
    return clientIp;
  }

  public Integer getClientType() {
    return clientType;
  }

  public String getCreateTime() {
    return createTime;
  }

  public Integer getDeviceType() {
    return deviceType;
  }

  public Integer getExpireDuration() {
    return expireDuration;
  }

  public String getImei() {
    return imei;
  }

  public String getLg() {
    return lg;
  }

  public Integer getPartner() {
    return partner;
  }

  public String getSid() {
    return sid;
  }

  public String getVersion() {
    return version;
  }

  public void setApiType(Integer apiType) {
    this.apiType = apiType;
  }

  public void setClientIp(String clientIp) {
    this.clientIp = clientIp;
  }

  public void setClientType(Integer clientType) {
    this.clientType = clientType;
  }

  public void setCreateTime(String createTime) {
    this.createTime = createTime;
  }

  public void setDeviceType(Integer deviceType) {
    this.deviceType = deviceType;
  }

  public void setExpireDuration(Integer expireDuration) {
    this.expireDuration = expireDuration;
  }

  public void setImei(String imei) {
    this.imei = imei;
  }

  public void setLg(String lg) {
    this.lg = lg;
  }

  public void setPartner(Integer partner) {
    this.partner = partner;
  }

  /**
   * sid is separate from the sessionID field of ReqGetSessionEntity, and this setter only assigns
   * sid, so the two can hold different values.
   */
  public void setSid(String sid) {
    this.sid = sid;
  }

  public void setVersion(String version) {
    this.version = version;
  }
}
