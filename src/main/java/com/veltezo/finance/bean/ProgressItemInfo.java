/*
 * Pairs a product name and rate text with an int progress value, all passed through plain
 * accessors.
 */
package com.veltezo.finance.bean;

public class ProgressItemInfo
{
    private String productNameText;
    /**
     * Defaults to 0 and has no range check; setProgress stores any int unchanged.
     */
    private int progress;
    private String yearRateText;

    public String getProductNameText()
    {
        return productNameText;
    }

    public int getProgress()
    {
        return progress;
    }

    public String getYearRateText()
    {
        return yearRateText;
    }

    public void setProductNameText(String productNameText)
    {
        this.productNameText = productNameText;
    }

    public void setProgress(int progress)
    {
        this.progress = progress;
    }

    public void setYearRateText(String yearRateText)
    {
        this.yearRateText = yearRateText;
    }
}
