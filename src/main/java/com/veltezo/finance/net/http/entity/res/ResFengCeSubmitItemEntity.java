/*
 * One button of ResFengCeSubmitEntity: a description, an int buttonId and an int buttonRank,
 * stored and returned unchanged.
 */
package com.veltezo.finance.net.http.entity.res;

public class ResFengCeSubmitItemEntity {
    private String buttonDesc;
    /**
     * Unlike the start button type, this one has buttonId in place of assessScore and buttonType.
     */
    private int    buttonId;
    private int    buttonRank;

    public void setButtonDesc(String buttonDesc) {
        this.buttonDesc = buttonDesc;
    }
    public String getButtonDesc() {
        return buttonDesc;
    }

    public void setButtonId(int buttonId) {
        this.buttonId = buttonId;
    }
    public int getButtonId() {
        return buttonId;
    }

    public void setButtonRank(int buttonRank) {
        this.buttonRank = buttonRank;
    }
    public int getButtonRank() {
        return buttonRank;
    }

}
