/*
 * Holds one Integer switch value, null until set; unboxing a null into int throws
 * NullPointerException.
 */
package com.veltezo.finance.net.http.entity.res;

public class ResPaySwitchEntity {

    private Integer sourceSwitch;

    public Integer getSourceSwitch() {
        return sourceSwitch;
    }

    public void setSourceSwitch(Integer sourceSwitch) {
        this.sourceSwitch = sourceSwitch;
    }

}
