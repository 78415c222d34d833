/*
 * Paged list request with four primitive int fields: current page, sort order, page size and a
 * processing flag. Unlike the Integer-based ReqDQLCNewEntity, unset fields here read as 0, so a
 * request built without calling setPageSize carries a page size of 0.
 */
package com.veltezo.finance.net.http.entity.req;

/**
 * 理财列表请求
 */
public class ReqLiCaiListEntity {
  /** 当前页 */
  private int currentPage;
  /** 排序方式 */
  private int orderType;
  /** 每页条数 */
  private int pageSize;
  /** 处理标志 */
  private int processFlag;

  public int getCurrentPage() {
    return currentPage;
  }

  public int getOrderType() {
    return orderType;
  }

  public int getPageSize() {
    return pageSize;
  }

  public int getProcessFlag() {
    return processFlag;
  }

  public void setCurrentPage(int currentPage) {
    this.currentPage = currentPage;
  }

  public void setOrderType(int orderType) {
    this.orderType = orderType;
  }

  public void setPageSize(int pageSize) {
    this.pageSize = pageSize;
  }

  public void setProcessFlag(int processFlag) {
    this.processFlag = processFlag;
  }
}
