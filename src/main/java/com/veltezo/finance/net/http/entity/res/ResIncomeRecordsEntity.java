/*
 * Holds one income history chart response: two titles, drop list options, cumulative totals in
 * others, a chart type and the data rows. All fields are plain state with getters and setters; the
 * lists and the others object stay null until set.
 */
package com.veltezo.finance.net.http.entity.res;

import java.util.List;

/**
 * 历史收益
 */
public class ResIncomeRecordsEntity {

    //柱状图或折线图的标题（TimeFilter的值不同，标题则不同）
    private String firstTitle;
    //横向滚动的分类选项（TimeFilter的值或StartDate的值为0时，返回的值）
    private List<ResIncomeRecordsDropsEntity> dropList;
    //筛选条件对应的时间说明（TimeFilter的值或StartDate的值为0时，返回的值）
    private String secondTitle;
    //右侧累计数据（TimeFilter的值或StartDate的值为0时，返回的值）
    private ResIncomeRecordsOthersEntity others;
    //类型：0->柱状图；1->折线图
    private int type;
    //数据值列表
    private List<ResIncomeRecordsRowEntity> rows;

    public List<ResIncomeRecordsDropsEntity> getDropList() {
        return dropList;
    }

    public String getFirstTitle() {
        return firstTitle;
    }

    /**
     * May be null, since nothing here fills it in; check before reading the totals.
     */
    public ResIncomeRecordsOthersEntity getOthers() {
        return others;
    }

    public List<ResIncomeRecordsRowEntity> getRows() {
        return rows;
    }

    public String getSecondTitle() {
        return secondTitle;
    }

    /**
     * An unset type reads as 0, the bar chart value, so a missing type cannot be told apart from a
     * bar chart.
     */
    public int getType() {
        return type;
    }

    public void setDropList(List<ResIncomeRecordsDropsEntity> dropList) {
        this.dropList = dropList;
    }

    public void setFirstTitle(String firstTitle) {
        this.firstTitle = firstTitle;
    }

    public void setOthers(ResIncomeRecordsOthersEntity others) {
        this.others = others;
    }

    public void setRows(List<ResIncomeRecordsRowEntity> rows) {
        this.rows = rows;
    }

    public void setSecondTitle(String secondTitle) {
        this.secondTitle = secondTitle;
    }

    public void setType(int type) {
        this.type = type;
    }
}
