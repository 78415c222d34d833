/*
 * Holds one item inside a home page floor as a plain bean of strings, one primitive needTag flag
 * and one Boolean firstPayEnabled flag. Every field has a getter and setter with no logic, so
 * titles, URLs, CSS values and product ids are kept exactly as set and are null until then. Items
 * reach a floor through ResFirstPageContentFloorsObjectEntity.setCompContext.
 */
package com.veltezo.finance.net.http.entity.res;

/**
 * 首页楼层推荐子模块实体
 */
public class ResFirstPageContentModelItemEntity {

    private String advertName;

    /**
     * bizType is a String here but an int in ResFirstPayGoParamItemEntity, so matching the two
     * needs an explicit conversion.
     */
    private String bizType;

    private String blockDesc;

    private String blockName;

    private String cssNo;

    private String cssStyle;

    private String desc;

    private String directContext;

    /**
     * The direct type, context and URL are plain strings; nothing here checks that they agree or
     * that the URL is well formed.
     */
    private String directType;

    private String directUrl;

    private String firstTitle;

    private String firstUrl;

    private String logoUrl;

    private String photoUrl;

    private String prodId;

    private String prodType;

    private String prodUrl;

    private String secondTitle;

    private String secondUrl;

    private String tagContent;

    private String typeDesc;

    /**
     * A wrapper rather than a primitive, so it has three states: true, false, or null when never
     * set.
     */
    private Boolean firstPayEnabled;

    /**
     * Primitive, unlike firstPayEnabled, so it reads as false when never set.
     */
    private boolean needTag;

    public String getAdvertName() {
        return advertName;
    }

    public void setAdvertName(String advertName) {
        this.advertName = advertName;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getBlockDesc() {
        return blockDesc;
    }

    public void setBlockDesc(String blockDesc) {
        this.blockDesc = blockDesc;
    }

    public String getBlockName() {
        return blockName;
    }

    public void setBlockName(String blockName) {
        this.blockName = blockName;
    }

    public String getCssNo() {
        return cssNo;
    }

    public void setCssNo(String cssNo) {
        this.cssNo = cssNo;
    }

    public String getCssStyle() {
        return cssStyle;
    }

    public void setCssStyle(String cssStyle) {
        this.cssStyle = cssStyle;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDirectContext() {
        return directContext;
    }

    public void setDirectContext(String directContext) {
        this.directContext = directContext;
    }

    public String getDirectType() {
        return directType;
    }

    public void setDirectType(String directType) {
        this.directType = directType;
    }

    public String getDirectUrl() {
        return directUrl;
    }

    public void setDirectUrl(String directUrl) {
        this.directUrl = directUrl;
    }

    public String getFirstTitle() {
        return firstTitle;
    }

    public void setFirstTitle(String firstTitle) {
        this.firstTitle = firstTitle;
    }

    public String getFirstUrl() {
        return firstUrl;
    }

    public void setFirstUrl(String firstUrl) {
        this.firstUrl = firstUrl;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getProdId() {
        return prodId;
    }

    public void setProdId(String prodId) {
        this.prodId = prodId;
    }

    public String getProdType() {
        return prodType;
    }

    public void setProdType(String prodType) {
        this.prodType = prodType;
    }

    public String getProdUrl() {
        return prodUrl;
    }

    public void setProdUrl(String prodUrl) {
        this.prodUrl = prodUrl;
    }

    public String getSecondTitle() {
        return secondTitle;
    }

    public void setSecondTitle(String secondTitle) {
        this.secondTitle = secondTitle;
    }

    public String getSecondUrl() {
        return secondUrl;
    }

    public void setSecondUrl(String secondUrl) {
        this.secondUrl = secondUrl;
    }

    public String getTagContent() {
        return tagContent;
    }

    public void setTagContent(String tagContent) {
        this.tagContent = tagContent;
    }

    public String getTypeDesc() {
        return typeDesc;
    }

    public void setTypeDesc(String typeDesc) {
        this.typeDesc = typeDesc;
    }

    public boolean isNeedTag() {
        return needTag;
    }

    public void setNeedTag(boolean needTag) {
        this.needTag = needTag;
    }

    /**
     * Can return null; using the result directly in a condition unboxes it and throws
     * NullPointerException for an unset item.
     */
    public Boolean isFirstPayEnabled() {
        return firstPayEnabled;
    }

    public void setFirstPayEnabled(Boolean firstPayEnabled) {
        this.firstPayEnabled = firstPayEnabled;
    }
}
