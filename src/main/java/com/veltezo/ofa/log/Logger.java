package com.veltezo.ofa.log;

import android.util.Log;

/**
 * Logcat logging under one tag; debug and info lines are written only while debug is on.
 */
public final class Logger {

    private static final String TAG = "VFin";

    private static volatile boolean sDebugOn;

    private Logger() {
    }

    public static void setDebugOn(boolean debugOn) {
        sDebugOn = debugOn;
    }

    public static void d(String msg) {
        if (sDebugOn) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (sDebugOn) {
            Log.i(tag, String.valueOf(msg));
        }
    }
}
