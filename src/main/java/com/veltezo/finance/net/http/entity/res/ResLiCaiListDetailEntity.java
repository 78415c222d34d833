/*
 * Holds one product row of the product list response, from countdown and marks through rate, ids,
 * type, amounts, status, term, button link and purchase flag. Each field has a plain getter and
 * setter with no parsing or validation. Numeric-looking values such as the rate, purchase amount,
 * countdown seconds and sales percentage are kept as strings, while productType and timeLimit are
 * ints.
 */
package com.veltezo.finance.net.http.entity.res;

/**
 * 理财产品列表项-接口响应
 */
public class ResLiCaiListDetailEntity {
    //倒数的秒数
    private String countSecond;
    //推荐标识
    private String prdMark;
    //预期年化收益率
    private String predictYearRate;
    //产品ID
    private String productId;
    //产品名称
    private String productName;
    //产品类型
    private int productType;
    //起购金钱底线
    private String purchaseAmount;
    //图片地址
    private String recommendIcons;
    //销售百分比
    private String sellPer;
    //产品状态
    private String statusDesc;
    //产品状态CODE
    private String statusDescCode;
    //购买期限
    private int timeLimit;
    //按钮地址
    private String buttonHref;
    //购买标识
    private boolean purchaseFlag;

    /**
     * The countdown is text and null when unset; parse it before driving any timer.
     */
    public String getCountSecond() {
        return countSecond;
    }

    public String getButtonHref() {
        return buttonHref;
    }

    /**
     * A primitive flag, so an unset item reads as false.
     */
    public boolean isPurchaseFlag() {
        return purchaseFlag;
    }

    public String getPrdMark() {
        return prdMark;
    }

    /**
     * The rate is stored as display text; parse it before comparing or sorting products by rate.
     */
    public String getPredictYearRate() {
        return predictYearRate;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    /**
     * An unset type reads as 0, as does an unset timeLimit, so neither can be told apart from an
     * explicit 0.
     */
    public int getProductType() {
        return productType;
    }

    public String getPurchaseAmount() {
        return purchaseAmount;
    }

    public String getRecommendIcons() {
        return recommendIcons;
    }

    /**
     * The sales percentage is text, so parse it before using it as a progress value.
     */
    public String getSellPer() {
        return sellPer;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    /**
     * The status code and the status text are set separately; nothing here keeps them consistent.
     */
    public String getStatusDescCode() {
        return statusDescCode;
    }

    public int getTimeLimit() {
        return timeLimit;
    }

    public void setButtonHref(String buttonHref) {
        this.buttonHref = buttonHref;
    }

    public void setCountSecond(String countSecond) {
        this.countSecond = countSecond;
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

    public void setRecommendIcons(String recommendIcons) {
        this.recommendIcons = recommendIcons;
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

    /**
     * No range check; negative or zero terms are stored as given.
     */
    public void setTimeLimit(int timeLimit) {
        this.timeLimit = timeLimit;
    }

    public void setPurchaseFlag(boolean purchaseFlag) {
        this.purchaseFlag = purchaseFlag;
    }
}
