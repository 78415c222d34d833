/*
 * Recharge and withdrawal confirmation request bean holding user ID, token, trade type, bank code,
 * card number, an encoded amount and a verification code. The amount is held as the String
 * payCurrencyEncode and stored exactly as passed, with no encoding or arithmetic done in this
 * class. tradeType is a primitive int, so it reads as 0 until set.
 */
package com.veltezo.finance.net.http.entity.req;

/**
 * 充值提现确定请求对象
 */
public class ReqMoneyInOutOrderEntity {

  /** uid */
  private String uid;
  /** token */
  private String token;
  /** 交易类型 */
  private int tradeType;
  /** 充值提现银行编码 */
  private String transAcctBankCode;
  /** 充值提现银行卡 */
  private String transAcctNo;
  /** 加密后的充值提现金额 */
  private String payCurrencyEncode;
  /** 验证码 */
  private String verificationCode;
  
  
  public String getPayCurrencyEncode() {
    return payCurrencyEncode;
  }

  public String getToken() {
    return token;
  }

  public int getTradeType() {
    return tradeType;
  }

  public String getTransAcctBankCode() {
    return transAcctBankCode;
  }

  public String getTransAcctNo() {
    return transAcctNo;
  }

  public String getUid() {
    return uid;
  }

  public String getVerificationCode() {
    return verificationCode;
  }

  public void setPayCurrencyEncode(String payCurrencyEncode) {
    this.payCurrencyEncode = payCurrencyEncode;
  }

  public void setToken(String token) {
    this.token = token;
  }

  public void setTradeType(int tradeType) {
    this.tradeType = tradeType;
  }

  public void setTransAcctBankCode(String transAcctBankCode) {
    this.transAcctBankCode = transAcctBankCode;
  }

  public void setTransAcctNo(String transAcctNo) {
    this.transAcctNo = transAcctNo;
  }

  public void setUid(String uid) {
    this.uid = uid;
  }

  /**
   * The verification code is kept as a String, so leading zeros in a code such as 012345 survive
   * unchanged.
   */
  public void setVerificationCode(String verificationCode) {
    this.verificationCode = verificationCode;
  }
}
