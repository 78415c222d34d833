/*
 * One floor of ResFinanceChannelContentEntity's layout list: an int compType, a title and a
 * ResFirstFinacceChannelItemObjectEntity in floorContext, all with plain accessors.
 */
package com.veltezo.finance.net.http.entity.res;

public class ResFinanceChannelContentItemEntity {
    private int  compType;
    /**
     * floorContext is null until set, so code walking the layout needs a null check at this level.
     */
    private ResFirstFinacceChannelItemObjectEntity  floorContext;
    private String floorTitle;

    public int getCompType() {
        return compType;
    }

    public void setCompType(int compType) {
        this.compType = compType;
    }

    public ResFirstFinacceChannelItemObjectEntity getFloorContext() {
        return floorContext;
    }

    public void setFloorContext(ResFirstFinacceChannelItemObjectEntity floorContext) {
        this.floorContext = floorContext;
    }

    public String getFloorTitle() {
        return floorTitle;
    }

    public void setFloorTitle(String floorTitle) {
        this.floorTitle = floorTitle;
    }
}
