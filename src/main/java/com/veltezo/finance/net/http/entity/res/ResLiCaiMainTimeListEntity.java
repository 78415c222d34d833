/*
 * Gson-filled pair of strings; dateValue stays text, so any date parsing is up to the caller.
 */
package com.veltezo.finance.net.http.entity.res;

/**
 * 理财产品详情的一个时间节点（如 开售、计息、到期、回款）：名称和日期
 */
public class ResLiCaiMainTimeListEntity {
    //节点名称
    private String dateName;
    //节点日期
    private String dateValue;

    public String getDateName() {
        return dateName;
    }

    public String getDateValue() {
        return dateValue;
    }
}
