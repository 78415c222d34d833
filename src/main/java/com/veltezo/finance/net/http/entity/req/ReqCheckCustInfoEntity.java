/*
 * Request bean for checking a customer's details, with seven private fields reached only through
 * getter and setter pairs that do no checks or transformation. The encode-prefixed phone, card and
 * document number fields are stored exactly as passed in, since nothing in this class encodes
 * them, while custName is held as given.
 */
package com.veltezo.finance.net.http.entity.req;

/**
 * 校验用户信息（验证信息）
 */
public class ReqCheckCustInfoEntity {

  /** 身份证类型 */
  private Integer id;
  /** 证件号码 */
  private String encodePaperNo;
  /** 用户姓名 */
  private String custName;
  /** 手机号码 */
  private String encodeTelNo;
  /** 银行卡号 */
  private String encodeCardNo;
  /** TOKEN */
  private String token;
  /** 用户UID */
  private String uid;

  public String getCustName() {
    return custName;
  }

  public String getEncodeCardNo() {
    return encodeCardNo;
  }

  public String getEncodePaperNo() {
    return encodePaperNo;
  }

  public String getEncodeTelNo() {
    return encodeTelNo;
  }

  /**
   * id is an Integer, so it is null rather than 0 until setId is called.
   */
  public Integer getId() {
    return id;
  }

  public String getToken() {
    return token;
  }

  public String getUid() {
    return uid;
  }

  public void setCustName(String custName) {
    this.custName = custName;
  }

  public void setEncodeCardNo(String encodeCardNo) {
    this.encodeCardNo = encodeCardNo;
  }

  public void setEncodePaperNo(String encodePaperNo) {
    this.encodePaperNo = encodePaperNo;
  }

  public void setEncodeTelNo(String encodeTelNo) {
    this.encodeTelNo = encodeTelNo;
  }

  public void setId(Integer id) {
    this.id = id;
  }

  public void setToken(String token) {
    this.token = token;
  }

  public void setUid(String uid) {
    this.uid = uid;
  }
}
