package com.veltezo.finance.net.http.entity.req;

/**
 * 登录请求参数实体
 */
public class ReqLoginEntity {
  /** 加密字段tuniuSession */
  private String veltezoSession;
  
  /**
   * veltezoSession is held as an already encrypted string; nothing here encrypts it.
   */
  public String getVeltezoSession() {
    return veltezoSession;
  }

  public void setVeltezoSession(String veltezoSession) {
    this.veltezoSession = veltezoSession;
  }

}
