/*
 * Writes the whole seconds left onto the send button on each tick, and calls resetSendButton when
 * the countdown ends.
 */
package com.veltezo.finance.activity;

import android.os.CountDownTimer;

/**
 * 验证码重发倒计时：每秒更新按钮上的秒数，结束后恢复“发送验证码”按钮。
 */
class SmsCountDownTimer extends CountDownTimer {

    private final VerityCodeActivity activity;

    SmsCountDownTimer(VerityCodeActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 59999 ms remaining is shown as 59.
        activity.sendCodeButton.setText((millisUntilFinished / 1000) + "秒后重发");
    }

    @Override
    public void onFinish() {
        activity.resetSendButton();
    }
}
