/*
 * Leaf item of the finance channel layout, held in the compContext list of
 * ResFirstFinacceChannelItemObjectEntity. It carries independent string fields for titles,
 * descriptions, image and link URLs, product id, name and value, and the direct type, context and
 * URL trio. It also has an int sort and a boxed proType, and each field has one setter and one
 * getter that store and return it unchanged.
 */
package com.veltezo.finance.net.http.entity.res;

/**
 * 首页最小单元实体
 *
 */
public class ResFinanceChannelContentModelItemEntity {

    private String advertName;
    private String desc;
    private String directContext;
    /**
     * directType is a String here but an int in ResFirstAdvertisementDataEntity, so the two cannot
     * be compared without conversion.
     */
    private String directType;
    private String directUrl;
    private String firstTitle;
    private String firstUrl;
    private String linkUrl;
    private String logoUrl;
    private String proDesc;
    private String proId;
    private String proName;

    /**
     * proType is an Integer, not an int, so it can be null. Assigning getProType() to an int when
     * nothing was set unboxes null and throws NullPointerException, whereas the primitive sort
     * simply reads 0.
     */
    public Integer getProType() {
        return proType;
    }

    public void setProType(Integer proType) {
        this.proType = proType;
    }

    private Integer           proType;
    private String           proValue;
    private String photoUrl;
    private String secondTitle;
    private String secondUrl;
    /**
     * sort is only stored; this class orders nothing by it, so a list of these keeps whatever
     * order it was given until a caller sorts it. A never-set sort reads 0 and ties with an
     * explicit 0.
     */
    private int sort;

    public void setAdvertName(String advertName) {
        this.advertName = advertName;
    }
    public String getAdvertName() {
        return advertName;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
    public String getDesc() {
        return desc;
    }

    public void setDirectContext(String directContext) {
        this.directContext = directContext;
    }
    public String getDirectContext() {
        return directContext;
    }

    public void setDirectType(String directType) {
        this.directType = directType;
    }
    public String getDirectType() {
        return directType;
    }

    public void setDirectUrl(String directUrl) {
        this.directUrl = directUrl;
    }
    public String getDirectUrl() {
        return directUrl;
    }

    public void setFirstTitle(String firstTitle) {
        this.firstTitle = firstTitle;
    }
    public String getFirstTitle() {
        return firstTitle;
    }

    public void setFirstUrl(String firstUrl) {
        this.firstUrl = firstUrl;
    }
    public String getFirstUrl() {
        return firstUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }
    public String getLogoUrl() {
        return logoUrl;
    }

    public void setProDesc(String proDesc) {
        this.proDesc = proDesc;
    }
    public String getProDesc() {
        return proDesc;
    }

    public void setProId(String proId) {
        this.proId = proId;
    }
    public String getProId() {
        return proId;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }
    public String getProName() {
        return proName;
    }

    public void setProValue(String proValue) {
        this.proValue = proValue;
    }
    public String getProValue() {
        return proValue;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }
    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setSecondTitle(String secondTitle) {
        this.secondTitle = secondTitle;
    }
    public String getSecondTitle() {
        return secondTitle;
    }

    public void setSecondUrl(String secondUrl) {
        this.secondUrl = secondUrl;
    }
    public String getSecondUrl() {
        return secondUrl;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
    public int getSort() {
        return sort;
    }

}
