/*
 * Holds six text values for one product item, each a String stored and returned unchanged. No
 * formatting, parsing or validation happens here, so callers supply the final text.
 */
package com.veltezo.finance.bean;

public class ProductItemInfo
{
    //费用数
    private String feeAmountsText;
    //起步金额
    private String minAmountsText;
    /**
     * Like the other fields, this is null until set, so a caller reading it before setting it must
     * handle null.
     */
    private String productDisText;
    //产品类型
    private String productTypeText;
    private String titleViewText;
    /**
     * The rate is text rather than a number, so any formatting such as a percent sign is whatever
     * the setter was given.
     */
    private String yearRateText;

    public String getFeeAmountsText()
    {
        return feeAmountsText;
    }

    public String getMinAmountsText()
    {
        return minAmountsText;
    }

    public String getProductDisText()
    {
        return productDisText;
    }

    public String getProductTypeText()
    {
        return productTypeText;
    }

    public String getTitleViewText()
    {
        return titleViewText;
    }

    public String getYearRateText()
    {
        return yearRateText;
    }

    public void setFeeAmountsText(String feeAmountsText)
    {
        this.feeAmountsText = feeAmountsText;
    }

    public void setMinAmountsText(String minAmountsText)
    {
        this.minAmountsText = minAmountsText;
    }

    public void setProductDisText(String productDisText)
    {
        this.productDisText = productDisText;
    }

    public void setProductTypeText(String productTypeText)
    {
        this.productTypeText = productTypeText;
    }

    public void setTitleViewText(String titleViewText)
    {
        this.titleViewText = titleViewText;
    }

    public void setYearRateText(String yearRateText)
    {
        this.yearRateText = yearRateText;
    }
}
