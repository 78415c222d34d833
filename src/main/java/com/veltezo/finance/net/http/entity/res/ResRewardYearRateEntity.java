/*
 * Mutable holder for profit and rate values: summary figures kept as Strings, one int, one boxed
 * Boolean and three arrays. Every accessor reads or writes its field directly with no copying and
 * no checks, so arrays passed in or handed out are shared with the caller.
 */
package com.veltezo.finance.net.http.entity.res;

public class ResRewardYearRateEntity {
    private String theNewPeopleProfitStr;
    private int memberType;
    private String payedMsg;
    private String productTotalAssert;
    private String productTotalProfitStr;
    private String yestdayTotalProfitStr;
    private String yearProfit;//收益趋势图最高值
    private String yearRate;
    /**
     * Nothing here ties the length of this array to the two float arrays below, so a caller that
     * reads all three by the same index must check each length itself.
     */
    private String[] dateTimeArray;
    private float[] weekProfitArray;
    private float[] weekRateArray;
    /**
     * A boxed Boolean, so it is null until set; unboxing it directly, as in if (getHasPayed()),
     * throws NullPointerException in that case.
     */
    private Boolean hasPayed;
    public String[] getDateTimeArray() {
        return dateTimeArray;
    }
    public Boolean getHasPayed() {
        return hasPayed;
    }
    public int getMemberType() {
        return memberType;
    }
    public String getPayedMsg() {
        return payedMsg;
    }
    public String getProductTotalAssert() {
        return productTotalAssert;
    }
    public String getProductTotalProfitStr() {
        return productTotalProfitStr;
    }
    public String getTheNewPeopleProfitStr() {
        return theNewPeopleProfitStr;
    }
    /**
     * Returns the stored array itself, so writing an element through the result also changes this
     * object's data.
     */
    public float[] getWeekProfitArray() {
        return weekProfitArray;
    }
    public float[] getWeekRateArray() {
        return weekRateArray;
    }
    public String getYearProfit() {
        return yearProfit;
    }
    public String getYearRate() {
        return yearRate;
    }
    public String getYestdayTotalProfitStr() {
        return yestdayTotalProfitStr;
    }
    public void setDateTimeArray(String[] dateTimeArray) {
        this.dateTimeArray = dateTimeArray;
    }
    public void setHasPayed(Boolean hasPayed) {
        this.hasPayed = hasPayed;
    }
    public void setMemberType(int memberType) {
        this.memberType = memberType;
    }
    public void setPayedMsg(String payedMsg) {
        this.payedMsg = payedMsg;
    }
    public void setProductTotalAssert(String productTotalAssert) {
        this.productTotalAssert = productTotalAssert;
    }
    public void setProductTotalProfitStr(String productTotalProfitStr) {
        this.productTotalProfitStr = productTotalProfitStr;
    }
    public void setTheNewPeopleProfitStr(String theNewPeopleProfitStr) {
        this.theNewPeopleProfitStr = theNewPeopleProfitStr;
    }
    public void setWeekProfitArray(float[] weekProfitArray) {
        this.weekProfitArray = weekProfitArray;
    }
    public void setWeekRateArray(float[] weekRateArray) {
        this.weekRateArray = weekRateArray;
    }
    public void setYearProfit(String yearProfit) {
        this.yearProfit = yearProfit;
    }
    public void setYearRate(String yearRate) {
        this.yearRate = yearRate;
    }
    public void setYestdayTotalProfitStr(String yestdayTotalProfitStr) {
        this.yestdayTotalProfitStr = yestdayTotalProfitStr;
    }
    
    
}
