/*
 * One floor of ResFirstPageContentEntity's layout list, holding compType, floorNum, a title and a
 * ResFirstPageContentFloorsObjectEntity in floorContext.
 */
package com.veltezo.finance.net.http.entity.res;

/**
 * 首页最小单元实体
 */
public class ResFirstPageContentDataEntity {

    private int compType;
    private ResFirstPageContentFloorsObjectEntity floorContext;
    /**
     * floorNum is only stored, and the list in ResFirstPageContentEntity is not ordered by it
     * here; an unset floorNum reads 0.
     */
    private int floorNum;
    private String floorTitle;
    public void setCompType(int compType) {
        this.compType = compType;
    }
    public int getCompType() {
        return compType;
    }

    public void setFloorContext(ResFirstPageContentFloorsObjectEntity floorContext) {
        this.floorContext = floorContext;
    }
    public ResFirstPageContentFloorsObjectEntity getFloorContext() {
        return floorContext;
    }

    public void setFloorNum(int floorNum) {
        this.floorNum = floorNum;
    }
    public int getFloorNum() {
        return floorNum;
    }

    public void setFloorTitle(String floorTitle) {
        this.floorTitle = floorTitle;
    }
    public String getFloorTitle() {
        return floorTitle;
    }

}
