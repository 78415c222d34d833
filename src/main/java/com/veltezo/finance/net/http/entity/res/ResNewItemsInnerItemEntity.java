/*
 * Holds one module's type string and a boolean flag.
 */
package com.veltezo.finance.net.http.entity.res;

public class ResNewItemsInnerItemEntity {

    private String bizType;
    /**
     * Defaults to false when never set, so a missing value reads as nothing new.
     */
    private boolean hasnew; // 是否有新消息

    public String getBizType() {
        return bizType;
    }

    public boolean isHasnew() {
        return hasnew;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public void setHasnew(boolean hasnew) {
        this.hasnew = hasnew;
    }

}
