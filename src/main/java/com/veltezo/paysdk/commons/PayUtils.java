/*
 * Forwards card-tail formatting to CommonUtils, so both classes give the same last-four result.
 */
package com.veltezo.paysdk.commons;

/**
 * 支付页的显示格式。
 */
public class PayUtils {

    /**
     * 卡尾号：卡号（或尾号）的最后四位。
     */
    public static String formatCardNoPostFix(String cardNo) {
        return CommonUtils.formatCardNoPostFix(cardNo);
    }
}
