/*
 * Holds the four fields of the app order info response, each with a plain getter and setter and no
 * logic.
 */
package com.veltezo.finance.net.http.entity.res;

/**
 * 获取 App 订单信息-接口响应
 */
public class ResGetAppOrderInfoEntity {
    //业务id
    private Integer bizId;
    //描述
    private String desc;
    //剩余理财金额
    private String remainAmount;
    //userId
    private String userId;

    /**
     * bizId is an Integer, so this returns null when unset, and unboxing that null to int throws
     * NullPointerException.
     */
    public Integer getBizId() {
        return bizId;
    }

    public void setBizId(Integer bizId) {
        this.bizId = bizId;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * The amount is kept as text, so callers must parse it before any arithmetic.
     */
    public String getRemainAmount() {
        return remainAmount;
    }

    public void setRemainAmount(String remainAmount) {
        this.remainAmount = remainAmount;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
