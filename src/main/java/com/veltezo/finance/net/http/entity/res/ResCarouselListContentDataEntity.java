/*
 * Carousel item holding an image url, a redirect url and type, two titles, a description, an
 * advert name and a directContext string, each stored as given.
 */
package com.veltezo.finance.net.http.entity.res;

/**
 * 
 * 轮播图条目数据结构
 * 
 */
public class ResCarouselListContentDataEntity {
   /**
    * 图片链接
    */
	private String photoUrl;
	/**
	 * 跳转链接
	 */
	private String directUrl;
	/**
	 *跳转类型 
	 */
	private String directType;
	/**
	 * firstTitle and secondTitle are independent strings; neither falls back to the other when
	 * null.
	 */
	private String firstTitle;
	private String secondTitle;
	private String desc;
	/**
	 * Null until setAdvertName is called; no getter here fills in a default.
	 */
	private String advertName;
	/**
	 * Kept beside directType and directUrl as its own string; nothing here checks that the three
	 * agree.
	 */
	private String directContext;
	public String getAdvertName() {
		return advertName;
	}
	public String getDesc() {
		return desc;
	}
	public String getDirectContext() {
		return directContext;
	}
	public String getDirectType() {
		return directType;
	}
	public String getDirectUrl() {
		return directUrl;
	}
	public String getFirstTitle() {
		return firstTitle;
	}
	public String getPhotoUrl() {
		return photoUrl;
	}
	public String getSecondTitle() {
		return secondTitle;
	}
	public void setAdvertName(String advertName) {
		this.advertName = advertName;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public void setDirectContext(String directContext) {
		this.directContext = directContext;
	}
	public void setDirectType(String directType) {
		this.directType = directType;
	}
	public void setDirectUrl(String directUrl) {
		this.directUrl = directUrl;
	}
	public void setFirstTitle(String firstTitle) {
		this.firstTitle = firstTitle;
	}
	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}
	public void setSecondTitle(String secondTitle) {
		this.secondTitle = secondTitle;
	}
}
