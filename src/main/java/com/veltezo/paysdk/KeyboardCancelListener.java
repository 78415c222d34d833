/*
 * When the keyboard dialog is cancelled, parses the grade-amount field into mGradedOrderPrice,
 * storing null for empty or non-numeric text.
 */
package com.veltezo.paysdk;

import android.content.DialogInterface;
import android.text.TextUtils;

import java.math.BigDecimal;

/**
 * 数字键盘收起时，把输入框中的金额记为本次分次支付的金额（空或不是数字时为空）。
 */
class KeyboardCancelListener implements DialogInterface.OnCancelListener {

    private final PaymentActivity activity;

    KeyboardCancelListener(PaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        String graded = activity.mEdtGradePrice.getText().toString();
        BigDecimal price = null;
        if (!TextUtils.isEmpty(graded)) {
            try {
                // BigDecimal keeps the exact decimal, e.g. "12.50" becomes 12.50 with scale 2,
                // while "abc" or "1,000" throws and leaves null.
                price = new BigDecimal(graded);
            } catch (NumberFormatException e) {
                price = null;
            }
        }
        activity.mGradedOrderPrice = price;
    }
}
