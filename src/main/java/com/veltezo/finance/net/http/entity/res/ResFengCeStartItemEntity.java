/*
 * One button entry in ResFengCeStartEntity's list: a description string and three int fields,
 * assessScore, buttonRank and buttonType, with paired accessors.
 */
package com.veltezo.finance.net.http.entity.res;

public class ResFengCeStartItemEntity {
    private int assessScore;
    private String buttonDesc;
    /**
     * buttonRank is stored as given, and the list is not sorted by it here, so any ordering by
     * rank must happen where the list is used.
     */
    private int buttonRank;
    private int buttonType;

    public void setAssessScore(int assessScore) {
        this.assessScore = assessScore;
    }
    public int getAssessScore() {
        return assessScore;
    }

    public void setButtonDesc(String buttonDesc) {
        this.buttonDesc = buttonDesc;
    }
    public String getButtonDesc() {
        return buttonDesc;
    }

    public void setButtonRank(int buttonRank) {
        this.buttonRank = buttonRank;
    }
    public int getButtonRank() {
        return buttonRank;
    }

    public void setButtonType(int buttonType) {
        this.buttonType = buttonType;
    }
    public int getButtonType() {
        return buttonType;
    }

}
