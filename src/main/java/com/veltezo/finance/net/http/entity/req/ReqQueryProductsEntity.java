/*
 * Product-module data for the home page: a title, model type, product count, tag flag and text,
 * custom-recommendation settings, and a list of product items typed with a response-package
 * entity. The accessors store and return values without checks, so prodNum is not tied to the size
 * of the list; a list of three items with prodNum set to 5 is kept exactly as given.
 */
package com.veltezo.finance.net.http.entity.req;

import com.veltezo.finance.net.http.entity.res.ResProductsContentModelItemEntity;

import java.util.List;

/**
 * 首页产品模块请求数据
 */
public class ReqQueryProductsEntity {

  /** 自定义推荐 */
  private boolean autoProd;
  /** 自定义产品类型 */
  private int autoProdType;
  /** 自定义类型描述 */
  private String autoTypeDesc;
  /** 产品列表 */
  private List<ResProductsContentModelItemEntity> compContext;
  /** 标题 */
  private String compTitle;
  /** 模块类型 */
  private int modelType;
  /** 是否需要角标 */
  private boolean needTag;
  /** 产品个数 */
  private int prodNum;
  /** 角标内容 */
  private String tagContent;

  
  public int getAutoProdType() {
    return autoProdType;
  }

  public String getAutoTypeDesc() {
    return autoTypeDesc;
  }

  /**
   * The list is returned by reference, so a caller that changes the returned list changes the one
   * held here.
   */
  public List<ResProductsContentModelItemEntity> getCompContext() {
    return compContext;
  }

  public String getCompTitle() {
    return compTitle;
  }

  public int getModelType() {
    return modelType;
  }

  public int getProdNum() {
    return prodNum;
  }

  public String getTagContent() {
    return tagContent;
  }

  /**
   * The boolean flags use is-prefixed getters and read as false when never set.
   */
  public boolean isAutoProd() {
    return autoProd;
  }

  public boolean isNeedTag() {
    return needTag;
  }

  public void setAutoProd(boolean autoProd) {
    this.autoProd = autoProd;
  }

  public void setAutoProdType(int autoProdType) {
    this.autoProdType = autoProdType;
  }

  public void setAutoTypeDesc(String autoTypeDesc) {
    this.autoTypeDesc = autoTypeDesc;
  }

  public void setCompContext(
      List<ResProductsContentModelItemEntity> compContext) {
    this.compContext = compContext;
  }

  public void setCompTitle(String compTitle) {
    this.compTitle = compTitle;
  }

  public void setModelType(int modelType) {
    this.modelType = modelType;
  }

  public void setNeedTag(boolean needTag) {
    this.needTag = needTag;
  }

  public void setProdNum(int prodNum) {
    this.prodNum = prodNum;
  }

  public void setTagContent(String tagContent) {
    this.tagContent = tagContent;
  }

}
