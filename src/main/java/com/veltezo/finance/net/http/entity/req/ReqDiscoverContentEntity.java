/*
 * Request bean carrying one layoutId as a String, null until set; ReqCarouselListEntity keeps a
 * field of the same name as an Integer.
 */
package com.veltezo.finance.net.http.entity.req;

/**
 * 发现频道请求
 */
public class ReqDiscoverContentEntity {

  /** layoutId */
  private String layoutId;

  public String getLayoutId() {
    return layoutId;
  }

  public void setLayoutId(String layoutId) {
    this.layoutId = layoutId;
  }

}
