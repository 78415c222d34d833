package com.veltezo.paysdk.utils;

import android.content.Context;

import com.veltezo.ofa.utils.PhoneUtil;

/**
 * Device id sent as "imei" with the wallet login.
 */
public class ImeiUtils {

    /**
     * The phone's device id (IMEI, or ANDROID_ID where the platform refuses it; "" if neither).
     */
    public static String getDeviceId(Context context) {
        return PhoneUtil.getDeviceId(context);
    }
}
