/*
 * Carries one entry of that list: an int bizType plus directUrl and value strings, each with a
 * plain getter and setter.
 */
package com.veltezo.finance.net.http.entity.res;

/**
 * 首投商品跳转实体子项
 */
public class ResFirstPayGoParamItemEntity {

    /**
     * Defaults to 0 when unset, unlike the String bizType of the home page item.
     */
    private int bizType;

    private String directUrl;

    private String value;

    public int getBizType() {
        return bizType;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public String getDirectUrl() {
        return directUrl;
    }

    public void setDirectUrl(String directUrl) {
        this.directUrl = directUrl;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
