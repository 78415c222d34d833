/*
 * Carries one product record as plain mutable state: identity and type, rate and amount texts, a
 * purchase-window flag, a nested detail object and a list of time entries. Every getter returns
 * its field as stored and every setter overwrites it, with no checks, parsing or defaults beyond
 * Java's own. Amounts, rates and counts are strings, so any arithmetic falls to the caller after
 * parsing.
 */
package com.veltezo.finance.net.http.entity.res;

import java.util.List;

public class ResLiCaiMainEntity {

    private String productId;
    /**
     * Primitive int, so an unset value reads 0 and cannot be told apart from a real 0; timeLimit
     * and step behave the same way.
     */
    private int productType;
    private String productName;
    private String prdMark;
    /**
     * Kept as text; a caller that compares or sums rates must parse it and decide what to do with
     * null or non-numeric input.
     */
    private String predictYearRate;

    /**
     * Unset, this reads false.
     */
    private boolean purchaseFlag;   // 在购买时间内
    /**
     * Uses the is-prefix boolean getter form, so the bean property is purchaseFlag, matching
     * setPurchaseFlag.
     */
    public boolean isPurchaseFlag() {
        return purchaseFlag;
    }

    private int timeLimit;          // 收益计算标准
    private String increasingAmount;
    private String limitAmount;
    private String restInv;
    private String saledInv;
    private int step;
    private String sellPer;
    private String statusDesc;
    private String statusDescCode;
    private String purchaseAmount;
    private String saleAmount;
    /**
     * Held as text like the amounts; callers needing a number must parse it and handle null.
     */
    private String countSecond;
    /**
     * Null when never set, so check it before calling getters on the detail object.
     */
    private ResLiCaiMainDetailEntity detail;
    /**
     * Null rather than empty when never set.
     */
    private List<ResLiCaiMainTimeListEntity> timeArray;


    public String getCountSecond() {
        return countSecond;
    }

    public ResLiCaiMainDetailEntity getDetail() {
        return detail;
    }

    public String getIncreasingAmount() {
        return increasingAmount;
    }

    public String getLimitAmount() {
        return limitAmount;
    }

    public String getPrdMark() {
        return prdMark;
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

    public String getRestInv() {
        return restInv;
    }

    public String getSaleAmount() {
        return saleAmount;
    }

    public String getSaledInv() {
        return saledInv;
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

    public int getStep() {
        return step;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this object.
     */
    public List<ResLiCaiMainTimeListEntity> getTimeArray() {
        return timeArray;
    }

    public int getTimeLimit() {
        return timeLimit;
    }


    public void setCountSecond(String countSecond) {
        this.countSecond = countSecond;
    }

    public void setDetail(ResLiCaiMainDetailEntity detail) {
        this.detail = detail;
    }

    public void setIncreasingAmount(String increasingAmount) {
        this.increasingAmount = increasingAmount;
    }

    public void setLimitAmount(String limitAmount) {
        this.limitAmount = limitAmount;
    }

    public void setPrdMark(String prdMark) {
        this.prdMark = prdMark;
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

    public void setRestInv(String restInv) {
        this.restInv = restInv;
    }

    public void setSaleAmount(String saleAmount) {
        this.saleAmount = saleAmount;
    }

    public void setSaledInv(String saledInv) {
        this.saledInv = saledInv;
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

    public void setStep(int step) {
        this.step = step;
    }

    /**
     * Stores the given reference without copying; later changes to the caller's list are visible
     * here.
     */
    public void setTimeArray(List<ResLiCaiMainTimeListEntity> timeArray) {
        this.timeArray = timeArray;
    }

    public void setTimeLimit(int timeLimit) {
        this.timeLimit = timeLimit;
    }

}
