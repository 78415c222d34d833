/*
 * Keeps per-payment values in one static in-memory map shared across the process, so values are
 * lost when the process ends. Every writer goes through put, and every reader goes through
 * getString or getInt; these synchronized methods lock on the class. Values are stored as given
 * and converted on read.
 */
package com.veltezo.paysdk.commons;

import java.util.HashMap;
import java.util.Map;

/**
 * 收银台一次支付过程中的数据（用户、订单号、金额、支付结果…），只存在内存里。
 */
public class LocalConfig {

    /**
     * Nothing here removes entries; a key keeps its value until it is put again.
     */
    private static final Map<String, Object> VALUES = new HashMap<String, Object>();

    public static synchronized void put(String key, Object value) {
        VALUES.put(key, value);
    }

    public static void saveValue(String key, Object value) {
        put(key, value);
    }

    public static void putString(String key, String value) {
        put(key, value);
    }

    public static void saveString(String key, String value) {
        put(key, value);
    }

    public static void putInt(String key, int value) {
        put(key, value);
    }

    /**
     * 文本形式的值，没有存过时为 null。
     */
    public static synchronized String getString(String key) {
        Object value = VALUES.get(key);
        // Non-string values read back as text: an int 5 stored with putInt reads as "5".
        return value == null ? null : String.valueOf(value);
    }

    public static String getString(String key, String defValue) {
        String value = getString(key);
        return value == null ? defValue : value;
    }

    public static String get(String key) {
        return getString(key);
    }

    public static String getValue(String key) {
        return getString(key);
    }

    /**
     * 整数形式的值；没有存过或不是整数时为 defValue。
     */
    public static synchronized int getInt(String key, int defValue) {
        Object value = VALUES.get(key);
        if (value instanceof Number) {
            // Numbers are truncated, not rounded, so a stored 3.9 gives 3; text such as " 42 " is
            // trimmed and parsed below.
            return ((Number) value).intValue();
        }
        try {
            return value == null ? defValue : Integer.parseInt(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }
}
