/*
 * Account-opening and card-binding request bean with eight private fields: user ID, token, encoded
 * phone and card numbers, bank code, SMS auth code, document type id and SMS source. The
 * encode-prefixed fields are stored as given, since nothing here encodes them. id and smsSource
 * are Integer wrappers, so they stay null until set, and no accessor validates or links any of the
 * fields.
 */
package com.veltezo.finance.net.http.entity.req;

/**
 * 注册和绑卡
 */
public class ReqOpenAccountEntity {

  /** 用户UID */
  private String uid;
  /** TOKEN */
  private String token;
  /** 手机号码 */
  private String encodeTelNo;
  /** 银行卡号 */
  private String encodeCardNo;
  /** 银行编码 */
  private String bankCode;
  /** 短信认证码 */
  private String authCode;
  /** 证件类型 */
  private Integer id;
  /** 短信发送来源 */
  private Integer smsSource;

  public String getAuthCode() {
    return authCode;
  }

  public String getBankCode() {
    return bankCode;
  }

  public String getEncodeCardNo() {
    return encodeCardNo;
  }

  public String getEncodeTelNo() {
    return encodeTelNo;
  }

  /**
   * Unboxing getId or getSmsSource into an int before the value is set throws a
   * NullPointerException.
   */
  public Integer getId() {
    return id;
  }

  public Integer getSmsSource() {
    return smsSource;
  }

  public String getToken() {
    return token;
  }

  public String getUid() {
    return uid;
  }

  public void setAuthCode(String authCode) {
    this.authCode = authCode;
  }

  public void setBankCode(String bankCode) {
    this.bankCode = bankCode;
  }

  public void setEncodeCardNo(String encodeCardNo) {
    this.encodeCardNo = encodeCardNo;
  }

  public void setEncodeTelNo(String encodeTelNo) {
    this.encodeTelNo = encodeTelNo;
  }

  public void setId(Integer id) {
    this.id = id;
  }

  public void setSmsSource(Integer smsSource) {
    this.smsSource = smsSource;
  }

  public void setToken(String token) {
    this.token = token;
  }

  public void setUid(String uid) {
    this.uid = uid;
  }
}
