/*
 * Request bean with one primitive int ftyTag, which reads as 0 when never set.
 */
package com.veltezo.finance.net.http.entity.req;

/**
 * 获取OCR信息
 */
public class ReqGetOCRInfoEntity {
  /** 三方类型 */
  private int ftyTag;

  public int getFtyTag() {
    return ftyTag;
  }

  public void setFtyTag(int ftyTag) {
    this.ftyTag = ftyTag;
  }

}
