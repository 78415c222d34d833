/*
 * Holds one product summary as a mutable bean of seven text fields and a boxed integer time limit,
 * each passed through a plain getter and setter.
 */
package com.veltezo.finance.bean;

public class MmfHomeInfo
{
    //按钮地址
    private String buttonHref;
    //预计年化收益率
    private String predictYearRate;
    /**
     * Nothing ties productId to productName; each setter replaces only its own field.
     */
    private String productId;
    private String productName;
    /**
     * Purchase, sale and revenue amounts are strings taken as supplied, so comparing or summing
     * them needs parsing, and a malformed value is not caught here.
     */
    private String purchaseAmount;
    private String saleAmount;
    private String stageRevenue;
    /**
     * Boxed Integer, so it is null until set; assigning getTimeLimit() to an int before it is set
     * throws a NullPointerException.
     */
    private Integer timeLimit;

    public String getButtonHref()
    {
        return buttonHref;
    }

    public String getPredictYearRate()
    {
        return predictYearRate;
    }

    public String getProductId()
    {
        return productId;
    }

    public String getProductName()
    {
        return productName;
    }

    public String getPurchaseAmount()
    {
        return purchaseAmount;
    }

    public String getSaleAmount()
    {
        return saleAmount;
    }

    public String getStageRevenue()
    {
        return stageRevenue;
    }

    public Integer getTimeLimit()
    {
        return timeLimit;
    }

    public void setButtonHref(String buttonHref)
    {
        this.buttonHref = buttonHref;
    }

    public void setPredictYearRate(String predictYearRate)
    {
        this.predictYearRate = predictYearRate;
    }

    public void setProductId(String productId)
    {
        this.productId = productId;
    }

    public void setProductName(String productName)
    {
        this.productName = productName;
    }

    public void setPurchaseAmount(String purchaseAmount)
    {
        this.purchaseAmount = purchaseAmount;
    }

    public void setSaleAmount(String saleAmount)
    {
        this.saleAmount = saleAmount;
    }

    public void setStageRevenue(String stageRevenue)
    {
        this.stageRevenue = stageRevenue;
    }

    public void setTimeLimit(Integer timeLimit)
    {
        this.timeLimit = timeLimit;
    }
}
