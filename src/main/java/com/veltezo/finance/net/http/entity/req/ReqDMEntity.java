/*
 * Request bean with a single Integer platformId that stays null until set and is returned
 * unchanged by its getter.
 */
package com.veltezo.finance.net.http.entity.req;

/**
 * 设备管理请求数据
 */
public class ReqDMEntity {
  /** platformId */
  private Integer platformId;

  public Integer getPlatformId() {
    return platformId;
  }

  public void setPlatformId(Integer platformId) {
    this.platformId = platformId;
  }
}
