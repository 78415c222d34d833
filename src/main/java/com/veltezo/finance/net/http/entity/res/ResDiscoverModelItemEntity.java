/*
 * Innermost item of the discover layout, reached through
 * ResDiscoverItemObjectEntity.getCompContext. It groups string fields for a block's name and
 * description, style values, an image URL and the direct type, context and URL trio, all with
 * plain accessors and no checks.
 */
package com.veltezo.finance.net.http.entity.res;

public class ResDiscoverModelItemEntity {
    private String bizType;
    private String blockDesc;
    private String blockName;
    /**
     * cssNo and cssStyle are carried as strings exactly as set; nothing here interprets them.
     */
    private String cssNo;
    private String cssStyle;
    private String directContext;

    public String getDirectType() {
        return directType;
    }

    public void setDirectType(String directType) {
        this.directType = directType;
    }

    /**
     * directType is a String here, while the field of the same name in
     * ResFirstAdvertisementDataEntity is an int, so code that handles both must convert between
     * them.
     */
    private String directType;
    private String directUrl;
    private String photoUrl;
    public void setBizType(String bizType) {
        this.bizType = bizType;
    }
    public String getBizType() {
        return bizType;
    }

    public void setBlockDesc(String blockDesc) {
        this.blockDesc = blockDesc;
    }
    public String getBlockDesc() {
        return blockDesc;
    }

    public void setBlockName(String blockName) {
        this.blockName = blockName;
    }
    public String getBlockName() {
        return blockName;
    }

    public void setCssNo(String cssNo) {
        this.cssNo = cssNo;
    }
    public String getCssNo() {
        return cssNo;
    }

    public void setCssStyle(String cssStyle) {
        this.cssStyle = cssStyle;
    }
    public String getCssStyle() {
        return cssStyle;
    }

    public void setDirectContext(String directContext) {
        this.directContext = directContext;
    }
    public String getDirectContext() {
        return directContext;
    }

    public void setDirectUrl(String directUrl) {
        this.directUrl = directUrl;
    }
    public String getDirectUrl() {
        return directUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }
    public String getPhotoUrl() {
        return photoUrl;
    }

}
