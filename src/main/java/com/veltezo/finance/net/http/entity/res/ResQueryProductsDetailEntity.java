/*
 * Mutable holder for one product's detail values in forty-one fields, read and written only
 * through plain getters and setters with no validation, parsing or copying. Text values stay as
 * Strings exactly as set, while the int, long, float and boolean fields default to 0 or false when
 * never set. isEmpty and toString are the only methods with logic, and both look at the same four
 * fields: prodType, productName, productId and buttonHref.
 */
package com.veltezo.finance.net.http.entity.res;

import android.text.TextUtils;

public class ResQueryProductsDetailEntity{
    
    private String typeDesc;
    
    private String stageRevenue;
    
    private String purchaseAmount;
    
    private String saledInv;
    
    private String fundTypeDesc;
    
    private String saleAmount;
    
    private String tagContent;
    
    /**
     * Stored as a float, which keeps only about seven significant digits, so 12345678.9 set here
     * reads back as 12345679.0.
     */
    private float lowerApplyAmount;
    
    private float sellPer;//出售率
    
    private String newUnit;//最新单位净值
    
    private String rateReturn;//参考收益率
    
    /**
     * One of the four fields isEmpty checks; if this and the other three are unset, the object
     * counts as empty even when numeric fields hold values.
     */
    private String productId;//产品id
    
    private String prodType;    
    
    private String predictYearRate;
    
    private String formatRate;
    
    private String investmentPeriod;
    
    private String institutName;//机构名称
    
    /**
     * Primitive int, so an unset value and a real zero both read as 0 and callers cannot tell them
     * apart.
     */
    private int timeLimit;
    
    private String productName;
    
    private int prodMark;
    
    private String newUnitDate;
    
    private String buttonHref;
    
    private String applyRate;
    
    private String counterFee;
    
    private String institutLogo;
    
    private int prodIconMark;//0无，1 新
    
    private String prdRiskLevel;
    
    private String saleOverTime;
    
    /**
     * Reads false when never set, so a missing value and an explicit false look the same.
     */
    private boolean needTag;
    
    private String soldRate;
    
    /**
     * The only long field here, so values past the int range, such as 3000000000, are held without
     * overflow.
     */
    private long countDown;
    
    private float yiled;
    
    private String investmentRisk;
    
    private String fundStatus;
    
    private String trustee;
    
    private String lastYearIncrease;
    
    /**
     * Has the same float precision limit as lowerApplyAmount.
     */
    private float purchaseLimit;
    
    private String fundType;
    
    /**
     * Numeric rate kept as a float beside several String rate fields (rateReturn, predictYearRate,
     * formatRate, applyRate); setting one does not update any of the others.
     */
    private float rate;
    
    private String fundFeature;
    
    private String prodSubType;


	/**
	 * Getters return the stored value or reference as it is; nothing is defaulted, so a String
	 * that was never set comes back null.
	 */
	public String getTypeDesc() {
        return typeDesc;
    }

    public String getStageRevenue() {
        return stageRevenue;
    }

    public String getPurchaseAmount() {
        return purchaseAmount;
    }

    public String getSaledInv() {
        return saledInv;
    }

    public String getFundTypeDesc() {
        return fundTypeDesc;
    }

    public String getSaleAmount() {
        return saleAmount;
    }

    public String getTagContent() {
        return tagContent;
    }

    public float getLowerApplyAmount() {
        return lowerApplyAmount;
    }

    public float getSellPer() {
        return sellPer;
    }

    public String getNewUnit() {
        return newUnit;
    }

    public String getRateReturn() {
        return rateReturn;
    }

    public String getProductId() {
        return productId;
    }

    public String getProdType() {
        return prodType;
    }

    public String getPredictYearRate() {
        return predictYearRate;
    }

    public String getFormatRate() {
        return formatRate;
    }

    public String getInvestmentPeriod() {
        return investmentPeriod;
    }

    public String getInstitutName() {
        return institutName;
    }

    public int getTimeLimit() {
        return timeLimit;
    }

    public String getProductName() {
        return productName;
    }

    public int getProdMark() {
        return prodMark;
    }

    public String getNewUnitDate() {
        return newUnitDate;
    }

    public String getButtonHref() {
        return buttonHref;
    }

    public String getApplyRate() {
        return applyRate;
    }

    public String getCounterFee() {
        return counterFee;
    }

    public int getProdIconMark() {
        return prodIconMark;
    }

    /**
     * Setters accept any value, including null and empty strings, and no field is checked against
     * another.
     */
    public void setTypeDesc(String typeDesc) {
        this.typeDesc = typeDesc;
    }

    public void setStageRevenue(String stageRevenue) {
        this.stageRevenue = stageRevenue;
    }

    public void setPurchaseAmount(String purchaseAmount) {
        this.purchaseAmount = purchaseAmount;
    }

    public void setSaledInv(String saledInv) {
        this.saledInv = saledInv;
    }

    public void setFundTypeDesc(String fundTypeDesc) {
        this.fundTypeDesc = fundTypeDesc;
    }

    public void setSaleAmount(String saleAmount) {
        this.saleAmount = saleAmount;
    }

    public void setTagContent(String tagContent) {
        this.tagContent = tagContent;
    }

    public void setLowerApplyAmount(float lowerApplyAmount) {
        this.lowerApplyAmount = lowerApplyAmount;
    }

    public void setSellPer(float sellPer) {
        this.sellPer = sellPer;
    }

    public void setNewUnit(String newUnit) {
        this.newUnit = newUnit;
    }

    public void setRateReturn(String rateReturn) {
        this.rateReturn = rateReturn;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProdType(String prodType) {
        this.prodType = prodType;
    }

    public void setPredictYearRate(String predictYearRate) {
        this.predictYearRate = predictYearRate;
    }

    public void setFormatRate(String formatRate) {
        this.formatRate = formatRate;
    }

    public void setInvestmentPeriod(String investmentPeriod) {
        this.investmentPeriod = investmentPeriod;
    }

    public void setInstitutName(String institutName) {
        this.institutName = institutName;
    }

    public void setTimeLimit(int timeLimit) {
        this.timeLimit = timeLimit;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProdMark(int prodMark) {
        this.prodMark = prodMark;
    }

    public void setNewUnitDate(String newUnitDate) {
        this.newUnitDate = newUnitDate;
    }

    public void setButtonHref(String buttonHref) {
        this.buttonHref = buttonHref;
    }

    public void setApplyRate(String applyRate) {
        this.applyRate = applyRate;
    }

    public void setCounterFee(String counterFee) {
        this.counterFee = counterFee;
    }

    public String getInstitutLogo() {
        return institutLogo;
    }

    public void setInstitutLogo(String institutLogo) {
        this.institutLogo = institutLogo;
    }

    public void setProdIconMark(int prodIconMark) {
        this.prodIconMark = prodIconMark;
    }

    public String getPrdRiskLevel() {
        return prdRiskLevel;
    }

    public void setPrdRiskLevel(String prdRiskLevel) {
        this.prdRiskLevel = prdRiskLevel;
    }

    public String getSaleOverTime() {
        return saleOverTime;
    }

    public void setSaleOverTime(String saleOverTime) {
        this.saleOverTime = saleOverTime;
    }

    public boolean isNeedTag() {
        return needTag;
    }

    public void setNeedTag(boolean needTag) {
        this.needTag = needTag;
    }

    public String getSoldRate() {
        return soldRate;
    }

    public void setSoldRate(String soldRate) {
        this.soldRate = soldRate;
    }

    public long getCountDown() {
        return countDown;
    }

    public void setCountDown(long countDown) {
        this.countDown = countDown;
    }

    public float getYiled() {
        return yiled;
    }

    public void setYiled(float yiled) {
        this.yiled = yiled;
    }
    
    public String getInvestmentRisk() {
        return investmentRisk;
    }

    public void setInvestmentRisk(String investmentRisk) {
        this.investmentRisk = investmentRisk;
    }

    public String getFundStatus() {
        return fundStatus;
    }

    public void setFundStatus(String fundStatus) {
        this.fundStatus = fundStatus;
    }

    public String getTrustee() {
        return trustee;
    }

    public void setTrustee(String trustee) {
        this.trustee = trustee;
    }

    public String getLastYearIncrease() {
        return lastYearIncrease;
    }

    public void setLastYearIncrease(String lastYearIncrease) {
        this.lastYearIncrease = lastYearIncrease;
    }

    public float getPurchaseLimit() {
        return purchaseLimit;
    }

    public void setPurchaseLimit(float purchaseLimit) {
        this.purchaseLimit = purchaseLimit;
    }

    public String getFundType() {
        return fundType;
    }

    public void setFundType(String fundType) {
        this.fundType = fundType;
    }

    public float getRate() {
        return rate;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public String getFundFeature() {
        return fundFeature;
    }

    public void setFundFeature(String fundFeature) {
        this.fundFeature = fundFeature;
    }
    
    public String getProdSubType() {
        return prodSubType;
    }

    public void setProdSubType(String prodSubType) {
        this.prodSubType = prodSubType;
    }
    
    /**
     * Returns true only when prodType, productName, productId and buttonHref are all null or
     * zero-length, as TextUtils.isEmpty judges them. With productName "Fund A" and the other three
     * null it returns false. With all four null it returns true even if rate, countDown or any
     * other field is set. A single space " " is not empty here, so it makes the result false.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(prodType) && TextUtils.isEmpty(productName) && TextUtils.isEmpty(productId)
                && TextUtils.isEmpty(buttonHref);
    }

    /**
     * Joins the same four fields into one line, printing null for unset ones. With productName
     * "A", productId "7", prodType null and buttonHref "x" it gives "productName =A  productId7
     * prodType =null  buttonHrefx".
     */
    @Override
    public String toString() {
        return "productName =" + productName + "  productId" + productId + "  prodType =" + prodType + "  buttonHref"
                + buttonHref;
    }

}
