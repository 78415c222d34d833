/*
 * Pairs a switch value with a business id.
 */
package com.veltezo.finance.net.http.entity.res;

public class ResMFlagContentDataEntity {

    /**
     * Wrapper type: left unset it is null, and unboxing it into an int throws
     * NullPointerException.
     */
    private Integer sourceSwitch;
    private Integer bizId;

    public Integer getBizId() {
        return bizId;
    }

    public Integer getSourceSwitch() {
        return sourceSwitch;
    }

    public void setBizId(Integer bizId) {
        this.bizId = bizId;
    }

    public void setSourceSwitch(Integer sourceSwitch) {
        this.sourceSwitch = sourceSwitch;
    }

}
