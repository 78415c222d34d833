/*
 * Holds one chart data point as three strings, a date value, its display form and the value, with
 * plain accessors.
 */
package com.veltezo.finance.net.http.entity.res;

/**
 * 历史收益
 */
public class ResIncomeRecordsRowEntity {

    private String dateTime;

    private String dateTimeStr;

    private String value;

    public String getDateTime() {
        return dateTime;
    }

    public String getDateTimeStr() {
        return dateTimeStr;
    }

    /**
     * The value is text and may be null; convert it before plotting or summing.
     */
    public String getValue() {
        return value;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setDateTimeStr(String dateTimeStr) {
        this.dateTimeStr = dateTimeStr;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
