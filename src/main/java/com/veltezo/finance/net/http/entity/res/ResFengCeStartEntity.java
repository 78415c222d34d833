/*
 * Holds a page's int needRiskTest value, an icon string, a title string and a list of
 * ResFengCeStartItemEntity buttons, each with a plain setter and getter.
 */
package com.veltezo.finance.net.http.entity.res;

import java.util.List;

public class ResFengCeStartEntity {
    /**
     * needRiskTest is an int, not a boolean, so the meaning of its values lives outside this
     * class; when never set it reads 0.
     */
    private int needRiskTest;
    private List<ResFengCeStartItemEntity> riskPageButtons;
    private String riskPageIcon;
    private String riskPageTitle;

    public void setNeedRiskTest(int needRiskTest) {
        this.needRiskTest = needRiskTest;
    }
    public int getNeedRiskTest() {
        return needRiskTest;
    }

    public void setRiskPageButtons(List<ResFengCeStartItemEntity> riskPageButtons) {
        this.riskPageButtons = riskPageButtons;
    }
    public List<ResFengCeStartItemEntity> getRiskPageButtons() {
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
