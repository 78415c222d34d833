/*
 * Session request bean that nests a ParametersEntity alongside its own sessionID string. The
 * nested object is stored by reference, so later changes made through that object show up here as
 * well, and its sid field stays independent of sessionID.
 */
package com.veltezo.finance.net.http.entity.req;

/**
 * 获取Session请求实体对象
 */
public class ReqGetSessionEntity {

  /** ParametersEntity */
  private ParametersEntity parameters;
  /** session ID */
  private String sessionID;

  public ParametersEntity getParameters() {
    return parameters;
  }

  public String getSessionID() {
    return sessionID;
  }

  public void setParameters(ParametersEntity parameters) {
    this.parameters = parameters;
  }

  public void setSessionID(String sessionID) {
    this.sessionID = sessionID;
  }
}
