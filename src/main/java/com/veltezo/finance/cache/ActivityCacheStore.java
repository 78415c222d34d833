package com.veltezo.finance.cache;

import com.veltezo.finance.bean.AccountInfo;
import com.veltezo.ofa.utils.SharedPreferenceUtil;

/**
 * Values kept in the SharedPreferences file named by the first argument (the package name). That
 * file is the one UserLocalStorage writes, so "token" there is the logged-in user's token.
 */
public class ActivityCacheStore {

    private ActivityCacheStore() {
    }

    /**
     * The stored value, or "" when there is none.
     */
    public static String getString(String fileName, String key) {
        return SharedPreferenceUtil.getStringValueFromSP(fileName, key, "");
    }

    public static String getString(String fileName, String key, String defValue) {
        return SharedPreferenceUtil.getStringValueFromSP(fileName, key, defValue);
    }

    public static String getValue(String fileName, String key) {
        return getString(fileName, key);
    }

    public static void putString(String fileName, String key, String value) {
        SharedPreferenceUtil.setStringDataIntoSP(fileName, key, value);
    }

    public static String getStringOrDefault(String fileName, String key, String defValue) {
        return getString(fileName, key, defValue);
    }

    public static String getValueOrDefault(String fileName, String key, String defValue) {
        return getString(fileName, key, defValue);
    }

    public static String getCacheOrDefault(String fileName, String key, String defValue) {
        return getString(fileName, key, defValue);
    }

    public static String get(String fileName, String key) {
        return getString(fileName, key);
    }

    public static String getCache(String fileName, String key) {
        return getString(fileName, key);
    }

    public static String getContent(String fileName, String key) {
        return getString(fileName, key);
    }

    public static void put(String fileName, String key, String value) {
        putString(fileName, key, value);
    }

    public static void putCache(String fileName, String key, String value) {
        putString(fileName, key, value);
    }

    public static void saveValue(String fileName, String key, String value) {
        putString(fileName, key, value);
    }

    /**
     * The stored int, or 0 when there is none.
     */
    public static int getInt(String fileName, String key) {
        return getInt(fileName, key, 0);
    }

    public static int getInt(String fileName, String key, int defValue) {
        return SharedPreferenceUtil.getIntValueFromSP(fileName, key, defValue);
    }

    public static void putInt(String fileName, String key, int value) {
        SharedPreferenceUtil.setIntDataIntoSP(fileName, key, value);
    }

    public static boolean getBoolean(String fileName, String key, boolean defValue) {
        return SharedPreferenceUtil.getBooleanValueFromSP(fileName, key, defValue);
    }

    public static void putBoolean(String fileName, String key, boolean value) {
        SharedPreferenceUtil.setBooleanDataIntoSP(fileName, key, value);
    }

    public static void remove(String fileName, String key) {
        SharedPreferenceUtil.deleteValueInSP(fileName, key);
    }

    /**
     * The uploaded avatar's URL, kept where AccountInfo keeps the face image (so logout clears it).
     */
    public static void saveFaceImageUrl(String fileName, String url) {
        putString(fileName, AccountInfo.KEY_FACE_IMAGE_URL, url);
    }

    /**
     * The avatar URL saved by saveFaceImageUrl (or by AccountInfo), "" if none.
     */
    public static String getAvatarUrl(String fileName) {
        return getString(fileName, AccountInfo.KEY_FACE_IMAGE_URL);
    }
}
