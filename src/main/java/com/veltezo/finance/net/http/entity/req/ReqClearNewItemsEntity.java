/*
 * Request bean pairing a token with a bizType; both are plain String fields, null until set, and
 * the accessors do no validation.
 */
package com.veltezo.finance.net.http.entity.req;

public class ReqClearNewItemsEntity {

  private String token;

  private String bizType;

  public String getBizType() {
    return bizType;
  }

  public String getToken() {
    return token;
  }

  public void setBizType(String bizType) {
    this.bizType = bizType;
  }

  public void setToken(String token) {
    this.token = token;
  }
}
