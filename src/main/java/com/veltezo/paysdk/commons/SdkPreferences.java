/*
 * Stores int settings in one private SharedPreferences file named by NAME, opened through the SDK
 * singleton's context on each call.
 */
package com.veltezo.paysdk.commons;

import android.content.Context;
import android.content.SharedPreferences;

import com.veltezo.paysdk.TNPaySdk;

/**
 * 收银台需要跨进程保留的设置（网络环境、应用类型），存在 SharedPreferences 里。
 */
public class SdkPreferences {

    private static final String NAME = "veltezo_paysdk";

    private static SharedPreferences preferences() {
        // TNPaySdk.getInstance().getContext() must already be non-null before any read or write.
        return TNPaySdk.getInstance().getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static int getInt(String key, int defValue) {
        return preferences().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        // apply() writes to disk in the background, but a later read in the same process sees the
        // new value at once.
        preferences().edit().putInt(key, value).apply();
    }
}
