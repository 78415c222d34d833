/*
 * Holds one switch value as a primitive int, so an unset value reads 0, unlike
 * ResPaySwitchEntity's Integer field.
 */
package com.veltezo.finance.net.http.entity.res;

public class ResNiuMFlagEntity {

    private int sourceSwitch;

    public int getSourceSwitch() {
        return sourceSwitch;
    }

    public void setSourceSwitch(int sourceSwitch) {
        this.sourceSwitch = sourceSwitch;
    }

}
