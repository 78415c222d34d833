/*
 * Splash-advertisement request bean with two primitive int fields, linkedType and platformId; both
 * read back as 0 if never set, so an explicit 0 cannot be told apart from an unset value.
 */
package com.veltezo.finance.net.http.entity.req;

/**
 * 首页闪屏广告请求
 */
public class ReqFirstAdvertisementEntity {
  /** 闪屏的标识 */
  private int linkedType;
  /** 投放平台的标识 */
  private int platformId;

  public int getLinkedType() {
    return linkedType;
  }

  public int getPlatformId() {
    return platformId;
  }

  public void setLinkedType(int linkedType) {
    this.linkedType = linkedType;
  }

  public void setPlatformId(int platformId) {
    this.platformId = platformId;
  }
}
