/*
 * Request bean carrying a single String layoutId; its setter stores the value unchanged, and the
 * getter returns null until then.
 */
package com.veltezo.finance.net.http.entity.req;

/**
 * 首页获取内容请求
 */
public class ReqFirstPageContentEntity {
  /** layoutId */
  private String layoutId;

  public String getLayoutId() {
    return layoutId;
  }

  public void setLayoutId(String layoutId) {
    this.layoutId = layoutId;
  }

}
