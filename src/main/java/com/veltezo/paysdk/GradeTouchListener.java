/*
 * When the finger lifts from the grade-amount field, shows the custom keyboard seeded with the
 * field's current text.
 */
package com.veltezo.paysdk;

import android.view.MotionEvent;
import android.view.View;

/**
 * 分次支付金额输入框：点按时弹出数字键盘（不弹系统键盘）。
 */
class GradeTouchListener implements View.OnTouchListener {

    private final PaymentActivity activity;

    GradeTouchListener(PaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            activity.showKeyBoard(activity.mEdtGradePrice.getText().toString());
        }
        // Consuming every touch event keeps the field from handling it, so it does not take focus
        // or open the system keyboard.
        return true;
    }
}
