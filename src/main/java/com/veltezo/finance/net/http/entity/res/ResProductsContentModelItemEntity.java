/*
 * Mutable holder for one product item: five Strings and a boolean, each behind a plain getter and
 * setter with no checks, conversion or copying, so unset Strings read as null.
 */
package com.veltezo.finance.net.http.entity.res;

public class ResProductsContentModelItemEntity {
	private String prodType;
	
	private String prodId;
	
	private String tagContent;
	
	private String prodUrl;
	
	private String typeDesc;
	
	/**
	 * A primitive, so it reads false until setNeedTag runs and can never be null, unlike the
	 * String fields.
	 */
	private boolean needTag;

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
