/*
 * One entry of ResDiscoverContentEntity's layout list: an int compType, a title and a single
 * ResDiscoverItemObjectEntity in floorContext, with plain accessors.
 */
package com.veltezo.finance.net.http.entity.res;

public class ResDiscoverContentItemEntity {
    /**
     * compType reads 0 and floorContext reads null when never set, so code descending into
     * floorContext without a null check throws on such an entry.
     */
    private int compType;
    private ResDiscoverItemObjectEntity floorContext;
    private String floorTitle;

    public int getCompType() {
        return compType;
    }

    public void setCompType(int compType) {
        this.compType = compType;
    }

    public ResDiscoverItemObjectEntity getFloorContext() {
        return floorContext;
    }

    public void setFloorContext(ResDiscoverItemObjectEntity floorContext) {
        this.floorContext = floorContext;
    }

    public String getFloorTitle() {
        return floorTitle;
    }

    public void setFloorTitle(String floorTitle) {
        this.floorTitle = floorTitle;
    }

}
