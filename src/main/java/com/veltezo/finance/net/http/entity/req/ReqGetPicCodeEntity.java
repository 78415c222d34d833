/*
 * Image-code request bean with a session ID and Integer height and width. The size fields are
 * wrappers, so each stays null until set, and no bounds or positivity check is applied to them.
 */
package com.veltezo.finance.net.http.entity.req;

/**
 * 获取图片验证码
 */
public class ReqGetPicCodeEntity {
  /** 高度 */
  private Integer height;
  /** session ID */
  private String sessionID;
  /** 宽度 */
  private Integer width;

  public Integer getHeight() {
    return height;
  }

  public String getSessionID() {
    return sessionID;
  }

  public Integer getWidth() {
    return width;
  }

  public void setHeight(Integer height) {
    this.height = height;
  }

  public void setSessionID(String sessionID) {
    this.sessionID = sessionID;
  }

  public void setWidth(Integer width) {
    this.width = width;
  }
}
