/*
 * Holds one business type string and its Integer count.
 */
package com.veltezo.finance.net.http.entity.res;

public class ResPreOrderCountItemEntity {

    /**
     * Null when never set, so check before unboxing.
     */
    private Integer count;
    private String bizType;

    public String getBizType() {
        return bizType;
    }

    public Integer getCount() {
        return count;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public void setCount(Integer count) {
        this.count = count;
    }
}
