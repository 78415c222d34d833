/*
 * Holds the SDK's runtime environment settings. Network environment and app type are kept in
 * static fields and also written to SdkPreferences, while the getters read the stored value first
 * and fall back to the field. Logging is toggled through LogUtils, and the fingerprint string is
 * kept in LocalConfig.
 */
package com.veltezo.paysdk.model;

import com.veltezo.paysdk.commons.LogUtils;
import com.veltezo.paysdk.commons.SdkPreferences;
import com.veltezo.paysdk.commons.LocalConfig;

/**
 * rec  runtime environment config，该类主要包含和运行环境相关的配置。
 */
public class SdkMode {
    /**
     * PRE applies until a setter runs and no value has been stored.
     */
    private static SdkNetworkConfig networkConfig = SdkNetworkConfig.SDK_NETWORK_CONFIG_PRE;
    private static AppType appType = AppType.TRAVEL;

    public static void setNetworkConfig(SdkNetworkConfig networkConfigtype) {
        SdkMode.networkConfig = networkConfigtype;
        SdkPreferences.putInt("network_config", networkConfig.getValue());
    }

    /*********************** SIT PRE PRD **************************
     **************************************************************
     **************************************************************
     **************************************************************
     */
    public static SdkNetworkConfig getNetworkConfig() {

        // A stored value wins over the static field, so a SIT choice saved earlier is still
        // returned after a restart resets the field to PRE. Any number other than SIT's or PRE's
        // maps to PRD.
        int networkConfig = SdkPreferences.getInt("network_config", SdkMode.networkConfig.getValue());
        SdkNetworkConfig ret = null;
        if (networkConfig == SdkNetworkConfig.SDK_NETWORK_CONFIG_SIT.getValue()) {
            ret = SdkNetworkConfig.SDK_NETWORK_CONFIG_SIT;
        } else if (networkConfig == SdkNetworkConfig.SDK_NETWORK_CONFIG_PRE.getValue()) {
            ret = SdkNetworkConfig.SDK_NETWORK_CONFIG_PRE;
        } else {
            ret = SdkNetworkConfig.SDK_NETWORK_CONFIG_PRD;
        }
        return ret;
    }

    public static void setAppType(AppType appTyperype) {
        appType = appTyperype;
        SdkPreferences.putInt("appType", appType.getValue());
    }

    public static int getAppType() {
        // Returns the raw stored number rather than the enum, falling back to the field's value
        // when nothing is stored.
        return SdkPreferences.getInt("appType", appType.getValue());
    }
    /* 指定是否输出日志 ,enable 默认false 关闭日志输出 */
    public static void setIsLogPrintable(boolean enable) {
        LogUtils.init(enable);
    }

    public static void setFingerPrint(String fingerPrint) {
        LocalConfig.putString("finger_print", fingerPrint);
    }

    public static String getFingerPrint() {
        return LocalConfig.getString("finger_print");
    }
}
