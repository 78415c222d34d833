/*
 * Middle level of the finance channel layout, reached from
 * ResFinanceChannelContentItemEntity.getFloorContext and holding a list of
 * ResFinanceChannelContentModelItemEntity in compContext. Around that list it keeps three colour
 * strings, three description strings, tag fields, a logo URL and logo flag, the counts prodNum and
 * titleNums, a modelType, and an auto group of autoProd, autoProdType and autoTypeDesc. Every
 * member is a getter or setter, and no field is derived from another.
 */
package com.veltezo.finance.net.http.entity.res;

import java.util.List;

public class ResFirstFinacceChannelItemObjectEntity {

    private List<ResFinanceChannelContentModelItemEntity>     compContext;
    private String compTitle;
    private String cycleColor;

    public String getAutoTypeDesc() {
        return autoTypeDesc;
    }

    public void setAutoTypeDesc(String autoTypeDesc) {
        this.autoTypeDesc = autoTypeDesc;
    }

    public int getAutoProdType() {
        return autoProdType;
    }

    public void setAutoProdType(int autoProdType) {
        this.autoProdType = autoProdType;
    }

    private String autoTypeDesc;
    private int autoProdType;

    public boolean isAutoProd() {
        return autoProd;
    }

    public void setAutoProd(boolean autoProd) {
        this.autoProd = autoProd;
    }

    /**
     * autoProd, autoProdType and autoTypeDesc are set separately, so even when autoProd is true,
     * autoProdType reads 0 and autoTypeDesc reads null unless they were set too.
     */
    private boolean autoProd;
    private String firstDes;
    /**
     * Colour values are plain strings with no format check, so turning them into colours and
     * handling null or malformed input falls to the caller.
     */
    private String flagColor;
    private boolean logoFlag;

    public String getLogoPhotoUrl() {
        return logoPhotoUrl;
    }

    public void setLogoPhotoUrl(String logoPhotoUrl) {
        this.logoPhotoUrl = logoPhotoUrl;
    }

    private String logoPhotoUrl;
    private int modelType;
    private boolean needTag;
    private String numColor;
    /**
     * prodNum and titleNums are stored independently of compContext, and nothing here keeps
     * prodNum equal to the list's size, so the two can disagree, for example prodNum 3 with a
     * two-item list.
     */
    private int prodNum;
    private String secondDes;
    private String tagContent;
    /**
     * tagFlag is an int while needTag is a boolean, and the class does not relate them, so each
     * has to be read on its own.
     */
    private int tagFlag;
    private String thirdDes;
    private int titleNums;
    public void setCompContext(List<ResFinanceChannelContentModelItemEntity> compContext) {
        this.compContext = compContext;
    }
    public List<ResFinanceChannelContentModelItemEntity> getCompContext() {
        return compContext;
    }

    public void setCompTitle(String compTitle) {
        this.compTitle = compTitle;
    }
    public String getCompTitle() {
        return compTitle;
    }

    public void setCycleColor(String cycleColor) {
        this.cycleColor = cycleColor;
    }
    public String getCycleColor() {
        return cycleColor;
    }

    public void setFirstDes(String firstDes) {
        this.firstDes = firstDes;
    }

    public String getFirstDes() {
        return firstDes;
    }

    public void setFlagColor(String flagColor) {
        this.flagColor = flagColor;
    }
    public String getFlagColor() {
        return flagColor;
    }

    public void setLogoFlag(boolean logoFlag) {
        this.logoFlag = logoFlag;
    }
    public boolean isLogoFlag() {
        return logoFlag;
    }

    public void setModelType(int modelType) {
        this.modelType = modelType;
    }
    public int getModelType() {
        return modelType;
    }

    public void setNeedTag(boolean needTag) {
        this.needTag = needTag;
    }
    public boolean isNeedTag() {
        return needTag;
    }

    public void setNumColor(String numColor) {
        this.numColor = numColor;
    }
    public String getNumColor() {
        return numColor;
    }

    public void setProdNum(int prodNum) {
        this.prodNum = prodNum;
    }
    public int getProdNum() {
        return prodNum;
    }

    public void setSecondDes(String secondDes) {
        this.secondDes = secondDes;
    }
    public String getSecondDes() {
        return secondDes;
    }

    public void setTagContent(String tagContent) {
        this.tagContent = tagContent;
    }
    public String getTagContent() {
        return tagContent;
    }

    public void setTagFlag(int tagFlag) {
        this.tagFlag = tagFlag;
    }

    public int getTagFlag() {
        return tagFlag;
    }

    public void setThirdDes(String thirdDes) {
        this.thirdDes = thirdDes;
    }
    public String getThirdDes() {
        return thirdDes;
    }

    public void setTitleNums(int titleNums) {
        this.titleNums = titleNums;
    }
    public int getTitleNums() {
        return titleNums;
    }

}
