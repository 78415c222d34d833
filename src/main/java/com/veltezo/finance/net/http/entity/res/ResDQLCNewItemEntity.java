/*
 * Holds one product row of a list as plain fields, each with a getter and a setter, and has no
 * logic of its own. Setters store what they are given unchanged and getters return it, so nothing
 * is validated, parsed or defaulted here. Unset String fields stay null, the int fields stay 0 and
 * purchaseFlag stays false.
 */
package com.veltezo.finance.net.http.entity.res;

/**
 * 独钱理财列表
 *
 */
public class ResDQLCNewItemEntity {

    /**
     * purchaseFlag is a boolean, so its getter is isPurchaseFlag rather than getPurchaseFlag,
     * following the JavaBeans form; anything that maps properties by accessor name depends on that
     * pairing.
     */
    private boolean purchaseFlag;
    private String productName;
    private String productId;
    /**
     * Amounts, rates, earnings and the seconds count are all kept as strings, so any arithmetic or
     * formatting must parse them outside this class; a null or non-numeric value passes through
     * untouched.
     */
    private String purchaseAmount;
    private String sellPer;
    private String statusDesc;
    private String statusDescCode;
    private String earningPerDay;
   //秒数
    private String countSecond;
    private String predictYearRate;
    /**
     * productType and timeLimit are primitives, so a value that was never set reads as 0, the same
     * as an explicit 0.
     */
    private int productType;
    private int timeLimit;
    private String prdMark;


    public String getCountSecond() {
        return countSecond;
    }

    public String getEarningPerDay() {
        return earningPerDay;
    }

    public String getPredictYearRate() {
        return predictYearRate;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public int getProductType() {
         return productType;
    }

    public String getPurchaseAmount() {
        return purchaseAmount;
    }

    public boolean isPurchaseFlag() {
        return purchaseFlag;
    }

    public String getSellPer() {
        return sellPer;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public String getStatusDescCode() {
        return statusDescCode;
    }

    public int getTimeLimit() {
        return timeLimit;
    }

    public void setCountSecond(String countSecond) {
        this.countSecond = countSecond;
    }

    public void setEarningPerDay(String earningPerDay) {
        this.earningPerDay = earningPerDay;
    }

    public void setPredictYearRate(String predictYearRate) {
        this.predictYearRate = predictYearRate;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public void setPurchaseAmount(String purchaseAmount) {
        this.purchaseAmount = purchaseAmount;
    }

    public void setPurchaseFlag(boolean purchaseFlag) {
        this.purchaseFlag = purchaseFlag;
    }

    public void setSellPer(String sellPer) {
        this.sellPer = sellPer;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public void setStatusDescCode(String statusDescCode) {
        this.statusDescCode = statusDescCode;
    }

    public void setTimeLimit(int timeLimit) {
        this.timeLimit = timeLimit;
    }

    public String getPrdMark() {
        return prdMark;
    }

    public void setPrdMark(String prdMark) {
        this.prdMark = prdMark;
    }
}
