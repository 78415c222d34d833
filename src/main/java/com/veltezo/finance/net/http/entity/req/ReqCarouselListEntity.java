/*
 * Request bean holding one Integer layoutId, null until set, whereas ReqDiscoverContentEntity and
 * ReqFirstPageContentEntity keep layoutId as a String.
 */
package com.veltezo.finance.net.http.entity.req;

public class ReqCarouselListEntity {

  private Integer layoutId;

  public Integer getLayoutId() {
    return layoutId;
  }

  public void setLayoutId(Integer layoutId) {
    this.layoutId = layoutId;
  }
}
