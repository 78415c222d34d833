/*
 * Holds six text fields describing one fund product, each stored and returned unchanged through
 * its getter and setter.
 */
package com.veltezo.finance.bean;

public class PreHomeInfo
{
    /*
     * 详情地址
     * */
    private String buttonHref;
    /*
    基金公司logo
    */
    private String institutLogo;
    /*
     * 基金公司名称
     * */
    private String institutName;
    /*
     * 锁定期限
     * */
    private String investmentPeriod;
    /*
     * 风险等级
     * */
    private String investmentRisk;
    /*
     * 投资收益
     * */
    private String rateReturn;

    public String getButtonHref()
    {
        return buttonHref;
    }

    public String getInstitutLogo()
    {
        return institutLogo;
    }

    public String getInstitutName()
    {
        return institutName;
    }

    public String getInvestmentPeriod()
    {
        return investmentPeriod;
    }

    public String getInvestmentRisk()
    {
        return investmentRisk;
    }

    /**
     * Returns the return text as supplied, not a number; callers that compare returns must parse
     * it and handle null or non-numeric text.
     */
    public String getRateReturn()
    {
        return rateReturn;
    }

    public void setButtonHref(String buttonHref)
    {
        this.buttonHref = buttonHref;
    }

    /**
     * Takes the logo as a string; nothing here loads it or verifies what it points to.
     */
    public void setInstitutLogo(String institutLogo)
    {
        this.institutLogo = institutLogo;
    }

    public void setInstitutName(String institutName)
    {
        this.institutName = institutName;
    }

    /**
     * Stores the period as free text, so no unit or length is checked.
     */
    public void setInvestmentPeriod(String investmentPeriod)
    {
        this.investmentPeriod = investmentPeriod;
    }

    public void setInvestmentRisk(String investmentRisk)
    {
        this.investmentRisk = investmentRisk;
    }

    public void setRateReturn(String rateReturn)
    {
        this.rateReturn = rateReturn;
    }
}
