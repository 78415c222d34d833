/*
 * Static helper that treats a null string and a zero-length string alike as empty.
 */
package com.veltezo.app.utils;

/**
 * String checks.
 */
public final class StringUtil {

    private StringUtil() {
    }

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
