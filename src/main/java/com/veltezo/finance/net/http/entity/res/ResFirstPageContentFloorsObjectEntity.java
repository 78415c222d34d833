/*
 * Holds one floor of the home page content as a plain mutable bean: display strings, flags and
 * counts, plus a nested list of ResFirstPageContentModelItemEntity items in compContext. Each of
 * the nineteen private fields has exactly one getter and one setter, with no validation,
 * conversion or derived values, so a reader gets back whatever was last set.
 */
package com.veltezo.finance.net.http.entity.res;

import java.util.List;

/**
 * 首页底部楼层推荐实体
 */
public class ResFirstPageContentFloorsObjectEntity {

    /**
     * Defaults to 0 when never set, as do modelType, prodNum, tagFlag and titleNums, so an unset
     * value cannot be told apart from an explicit 0.
     */
    private int autoProdType;

    private String autoTypeDesc;

    /**
     * Null until set; the setter keeps the caller's list reference, so later changes to that list
     * show through getCompContext.
     */
    private List<ResFirstPageContentModelItemEntity> compContext;

    private String compTitle;

    /**
     * Colour strings here and below are stored as given, with no format check.
     */
    private String cycleColor;

    private String firstDes;

    private String flagColor;

    private String logoPhotoUrl;

    private String numColor;

    private String secondDes;

    private String tagContent;

    private String thirdDes;

    /**
     * These primitive flags default to false, so an unset flag reads as false rather than null.
     */
    private boolean autoProd;

    private boolean logoFlag;

    private boolean needTag;

    private int modelType;

    private int prodNum;

    private int tagFlag;

    private int titleNums;

    public int getAutoProdType() {
        return autoProdType;
    }

    public void setAutoProdType(int autoProdType) {
        this.autoProdType = autoProdType;
    }

    public String getAutoTypeDesc() {
        return autoTypeDesc;
    }

    public void setAutoTypeDesc(String autoTypeDesc) {
        this.autoTypeDesc = autoTypeDesc;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it change this entity.
     */
    public List<ResFirstPageContentModelItemEntity> getCompContext() {
        return compContext;
    }

    public void setCompContext(List<ResFirstPageContentModelItemEntity> compContext) {
        this.compContext = compContext;
    }

    public String getCompTitle() {
        return compTitle;
    }

    public void setCompTitle(String compTitle) {
        this.compTitle = compTitle;
    }

    public String getCycleColor() {
        return cycleColor;
    }

    public void setCycleColor(String cycleColor) {
        this.cycleColor = cycleColor;
    }

    public String getFirstDes() {
        return firstDes;
    }

    public void setFirstDes(String firstDes) {
        this.firstDes = firstDes;
    }

    public String getFlagColor() {
        return flagColor;
    }

    public void setFlagColor(String flagColor) {
        this.flagColor = flagColor;
    }

    public String getLogoPhotoUrl() {
        return logoPhotoUrl;
    }

    public void setLogoPhotoUrl(String logoPhotoUrl) {
        this.logoPhotoUrl = logoPhotoUrl;
    }

    public String getNumColor() {
        return numColor;
    }

    public void setNumColor(String numColor) {
        this.numColor = numColor;
    }

    public String getSecondDes() {
        return secondDes;
    }

    public void setSecondDes(String secondDes) {
        this.secondDes = secondDes;
    }

    public String getTagContent() {
        return tagContent;
    }

    public void setTagContent(String tagContent) {
        this.tagContent = tagContent;
    }

    public String getThirdDes() {
        return thirdDes;
    }

    public void setThirdDes(String thirdDes) {
        this.thirdDes = thirdDes;
    }

    public boolean isAutoProd() {
        return autoProd;
    }

    public void setAutoProd(boolean autoProd) {
        this.autoProd = autoProd;
    }

    public boolean isLogoFlag() {
        return logoFlag;
    }

    public void setLogoFlag(boolean logoFlag) {
        this.logoFlag = logoFlag;
    }

    public boolean isNeedTag() {
        return needTag;
    }

    public void setNeedTag(boolean needTag) {
        this.needTag = needTag;
    }

    public int getModelType() {
        return modelType;
    }

    public void setModelType(int modelType) {
        this.modelType = modelType;
    }

    public int getProdNum() {
        return prodNum;
    }

    public void setProdNum(int prodNum) {
        this.prodNum = prodNum;
    }

    public int getTagFlag() {
        return tagFlag;
    }

    public void setTagFlag(int tagFlag) {
        this.tagFlag = tagFlag;
    }

    public int getTitleNums() {
        return titleNums;
    }

    public void setTitleNums(int titleNums) {
        this.titleNums = titleNums;
    }
}
