/*
 * Wraps a list of switch and id pairs, each a ResMFlagContentDataEntity.
 */
package com.veltezo.finance.net.http.entity.res;

import java.util.List;

public class ResMFlagEntity {

    private List<ResMFlagContentDataEntity> switchOutList;

    /**
     * Returns the stored list itself, null when never set.
     */
    public List<ResMFlagContentDataEntity> getSwitchOutList() {
        return switchOutList;
    }

    public void setSwitchOutList(List<ResMFlagContentDataEntity> switchOutList) {
        this.switchOutList = switchOutList;
    }

}
