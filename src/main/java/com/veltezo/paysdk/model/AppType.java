/*
 * Maps each calling app type to the int sent to the server, which getValue returns.
 */
package com.veltezo.paysdk.model;

/**
 * 调用收银台的应用类型（baseParams 的 appType）。
 */
public enum AppType {

    /** 旅游 */
    TRAVEL(1),

    /** 金融 */
    FINANCE(2);

    private final int mValue;

    AppType(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }
}
