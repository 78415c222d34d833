/*
 * Drives the verification screen's resend button during a countdown: each tick writes the
 * remaining whole seconds into its label, and when time is up the button is enabled again with the
 * resend text and the blue colour.
 */
package com.veltezo.paysdk;

import android.os.CountDownTimer;

/**
 * 重新发送验证码的倒计时：计时中按钮显示剩余秒数，结束后恢复可点。
 */
class ResendCountDownTimer extends CountDownTimer {

    private final VerityCodeActivity activity;

    ResendCountDownTimer(VerityCodeActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the remainder, so 4,999 ms left shows as 4 seconds.
        activity.sendSmsButton.setText(activity.getString(R.string.sdk_sms_wait)
            + activity.getString(R.string.sdk_seconds, millisUntilFinished / 1000));
    }

    @Override
    public void onFinish() {
        activity.sendSmsButton.setEnabled(true);
        activity.sendSmsButton.setText(activity.getString(R.string.sdk_sms_again));
        activity.sendSmsButton.setTextColor(activity.getResources().getColor(R.color.sdk_blue_button));
    }
}
