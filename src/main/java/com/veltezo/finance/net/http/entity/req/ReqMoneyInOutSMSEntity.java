/*
 * Request bean for the SMS step of a recharge or withdrawal, holding uid, token, phone number and
 * trade type. telNo is stored as given, with no encoding, unlike the encode-prefixed phone fields
 * of other requests here, and tradeType is an int that reads as 0 until set.
 */
package com.veltezo.finance.net.http.entity.req;

/**
 * 充值提现获取短信请求对象
 */
public class ReqMoneyInOutSMSEntity {

  /** uid */
  private String uid;
  /** token */
  private String token;
  /** 交易类型 */
  private int tradeType;
  /** 充值提现手机号 */
  private String telNo;
  
  public String getUid() {
    return uid;
  }

  public String getToken() {
    return token;
  }
  
  public int getTradeType() {
    return tradeType;
  }

  public String getTelNo() {
    return telNo;
  }

  public void setUid(String uid) {
    this.uid = uid;
  }

  public void setToken(String token) {
    this.token = token;
  }

  public void setTradeType(int tradeType) {
    this.tradeType = tradeType;
  }

  public void setTelNo(String telNo) {
    this.telNo = telNo;
  }

}
