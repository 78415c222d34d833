/*
 * Names the server environments and pairs each one with an int code read through getValue; the
 * codes run 1 to 3.
 */
package com.veltezo.paysdk.model;

/**
 * 收银台的网络环境（AbsRequest 按它选服务地址）。
 */
public enum SdkNetworkConfig {

    /** 测试环境 */
    SDK_NETWORK_CONFIG_SIT(1),

    /** 预发布环境 */
    SDK_NETWORK_CONFIG_PRE(2),

    /** 生产环境 */
    SDK_NETWORK_CONFIG_PRD(3);

    private final int mValue;

    SdkNetworkConfig(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }
}
