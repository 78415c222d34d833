/*
 * Same shape as ResFengCeStartEntity, except that a riskLevelDesc string takes the place of the
 * int needRiskTest and its button list holds ResFengCeSubmitItemEntity instead of the start item
 * type.
 */
package com.veltezo.finance.net.http.entity.res;

import java.util.List;

public class ResFengCeSubmitEntity {
    private String riskLevelDesc;
    /**
     * The start and submit button types are distinct classes, so a list taken from the start
     * entity cannot be passed to setRiskPageButtons here without mapping each element.
     */
    private List<ResFengCeSubmitItemEntity> riskPageButtons;
    private String riskPageIcon;
    private String riskPageTitle;

    public void setRiskLevelDesc(String riskLevelDesc) {
        this.riskLevelDesc = riskLevelDesc;
    }
    public String getRiskLevelDesc() {
        return riskLevelDesc;
    }

    public void setRiskPageButtons(List<ResFengCeSubmitItemEntity> riskPageButtons) {
        this.riskPageButtons = riskPageButtons;
    }
    public List<ResFengCeSubmitItemEntity> getRiskPageButtons() {
        return riskPageButtons;
    }

    public void setRiskPageIcon(String riskPageIcon) {
        this.riskPageIcon = riskPageIcon;
    }
    public String getRiskPageIcon() {
        return riskPageIcon;
    }

    public void setRiskPageTitle(String riskPageTitle) {
        this.riskPageTitle = riskPageTitle;
    }
    public String getRiskPageTitle() {
        return riskPageTitle;
    }

}
