/*
 * Paged product-list request with five Integer fields for sort field, product type, page number,
 * page size and sort direction. Because they are wrappers, a field that is never set stays null,
 * so an absent parameter can be told apart from 0. No defaults or range checks are applied here.
 */
package com.veltezo.finance.net.http.entity.req;

/**
 * 产品列表请求
 */
public class ReqDQLCNewEntity {

  /** 排序类型 */
  private Integer orderBy;
  /** 产品类型 */
  private Integer productType;
  /** 当前页码 */
  private Integer currentPage;
  /** pageSize */
  private Integer pageSize;
  /** 排序方式 */
  private Integer orderType;

  public Integer getCurrentPage() {
    return currentPage;
  }

  public Integer getOrderBy() {
    return orderBy;
  }

  public Integer getOrderType() {
    return orderType;
  }

  public Integer getPageSize() {
    return pageSize;
  }

  public Integer getProductType() {
    return productType;
  }

  public void setCurrentPage(Integer currentPage) {
    this.currentPage = currentPage;
  }

  public void setOrderBy(Integer orderBy) {
    this.orderBy = orderBy;
  }

  public void setOrderType(Integer orderType) {
    this.orderType = orderType;
  }

  public void setPageSize(Integer pageSize) {
    this.pageSize = pageSize;
  }

  public void setProductType(Integer productType) {
    this.productType = productType;
  }

}
