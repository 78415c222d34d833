package com.veltezo.paysdk.commons;

import android.util.Log;

/**
 * 日志处理
 */
public class LogUtils {
    /**
     * Defaults to false, so every method is a no-op until init(true). The flag is static and
     * applies to the whole process.
     */
    private static boolean IS_PRINTABLE = false;
    
    /**
     * debug级输出
     * 
     * @param tag TAG
     * @param msg MSG
     */
    public static void d(String tag, String msg) {
        if (IS_PRINTABLE) {
            Log.d(tag, msg);
        }
    }
    
    /**
     * error级输出
     * 
     * @param tag TAG
     * @param msg MSG
     */
    public static void e(String tag, String msg) {
        if (IS_PRINTABLE) {
            Log.e(tag, msg);
        }
    }
    
    /**
     * info级输出
     * 
     * @param tag TAG
     * @param msg MSG
     */
    public static void i(String tag, String msg) {
        if (IS_PRINTABLE) {
            Log.i(tag, msg);
        }
    }
    
    /**
     * 是否启用日志
     *
     */
    public static void init(boolean printable) {
        // Called from SdkMode.setIsLogPrintable. The value is not persisted and goes back to false
        // when the process restarts.
        IS_PRINTABLE = printable;
    }
    
    /**
     * verbose级输出
     * 
     * @param tag TAG
     * @param msg MSG
     */
    public static void v(String tag, String msg) {
        if (IS_PRINTABLE) {
            Log.v(tag, msg);
        }
    }
    
    /**
     * warn级输出
     * 
     * @param tag TAG
     * @param msg MSG
     */
    public static void w(String tag, String msg) {
        if (IS_PRINTABLE) {
            Log.w(tag, msg);
        }
    }
}
