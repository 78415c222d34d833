/*
 * Gives the cashier one place to read the device id, passing the context straight to
 * ImeiUtils.getDeviceId.
 */
package com.veltezo.paysdk.commons;

import android.content.Context;

import com.veltezo.paysdk.utils.ImeiUtils;

/**
 * 设备信息。
 */
public class DeviceUtils {

    /**
     * 设备号（IMEI，取不到时为 ANDROID_ID；都没有时为 ""）。
     */
    public static String getDeviceId(Context context) {
        return ImeiUtils.getDeviceId(context);
    }
}
