/*
 * Lets callers read and write single typed values by file name and key without holding a Context.
 * Each call resolves the file through VFinApplication.getAppContext, so that context must be
 * available before any call. Writes use apply, which updates the in-memory values at once and
 * writes to disk asynchronously.
 */
package com.veltezo.ofa.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.veltezo.ofa.app.VFinApplication;

/**
 * Static reads and writes of String, int and boolean values in the private SharedPreferences
 * file named by the first argument, through the application context.
 */
public final class SharedPreferenceUtil {

    private SharedPreferenceUtil() {
    }

    private static SharedPreferences prefs(String fileName) {
        // The file is looked up on every call; the platform caches the instance per name, so
        // repeated lookups are cheap.
        return VFinApplication.getAppContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static String getStringValueFromSP(String fileName, String key) {
        // A missing key reads as the empty string rather than null.
        return getStringValueFromSP(fileName, key, "");
    }

    public static String getStringValueFromSP(String fileName, String key, String defValue) {
        return prefs(fileName).getString(key, defValue);
    }

    public static void setStringDataIntoSP(String fileName, String key, String value) {
        prefs(fileName).edit().putString(key, value).apply();
    }

    public static int getIntValueFromSP(String fileName, String key, int defValue) {
        // A value stored under the key with another type makes the read throw ClassCastException.
        return prefs(fileName).getInt(key, defValue);
    }

    public static void setIntDataIntoSP(String fileName, String key, int value) {
        prefs(fileName).edit().putInt(key, value).apply();
    }

    public static boolean getBooleanValueFromSP(String fileName, String key, boolean defValue) {
        return prefs(fileName).getBoolean(key, defValue);
    }

    public static void setBooleanDataIntoSP(String fileName, String key, boolean value) {
        prefs(fileName).edit().putBoolean(key, value).apply();
    }

    public static void deleteValueInSP(String fileName, String key) {
        prefs(fileName).edit().remove(key).apply();
    }

    public static void deleteAllInSP(String fileName) {
        prefs(fileName).edit().clear().apply();
    }
}
