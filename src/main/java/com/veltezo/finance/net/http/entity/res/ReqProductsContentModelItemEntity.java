/*
 * Response item for a product list: tag text naming the list group, a product id, a type, a type
 * description, a needTag flag and a product url.
 */
package com.veltezo.finance.net.http.entity.res;

/**
 * 定期理财及其它理财产品接口请求内部Bean分级模型
 */
public class ReqProductsContentModelItemEntity {

	/**
	 * 标识名字，当前列表属于哪一类
	 */
	private String tagContent;
	private String prodId;
	private String prodType;
	private String typeDesc;

	/**
	 * Primitive boolean, so it is false until setNeedTag(true) is called. It and tagContent are
	 * set independently, so an item can hold tag text while the flag is off.
	 */
	private boolean needTag;

	private String prodUrl;

	public String getProdId() {
		return prodId;
	}

	public String getProdType() {
		return prodType;
	}

	public String getProdUrl() {
		return prodUrl;
	}

	public String getTagContent() {
		return tagContent;
	}

	public String getTypeDesc() {
		return typeDesc;
	}

	public boolean isNeedTag() {
		return needTag;
	}

	public void setNeedTag(boolean needTag) {

		this.needTag = needTag;
	}

	public void setProdId(String prodId) {

		this.prodId = prodId;
	}

	public void setProdType(String prodType) {

		this.prodType = prodType;
	}

	public void setProdUrl(String prodUrl) {
		this.prodUrl = prodUrl;
	}

	public void setTagContent(String tagContent) {
		this.tagContent = tagContent;
	}

	public void setTypeDesc(String typeDesc) {

		this.typeDesc = typeDesc;
	}
}
