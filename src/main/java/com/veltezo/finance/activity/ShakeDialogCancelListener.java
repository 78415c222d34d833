/*
 * When the dialog is cancelled, requesting is cleared so that ShakeSensorListener and ShakeHandler
 * accept shakes again. Any running countdown is cancelled and set to null so it stops writing to
 * the status text.
 */
package com.veltezo.finance.activity;

import android.content.DialogInterface;

/**
 * 关掉结果框后可以再摇；进行中的倒计时停止。
 */
class ShakeDialogCancelListener implements DialogInterface.OnCancelListener {

    private final ShakeActivity activity;

    ShakeDialogCancelListener(ShakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.requesting = false;
        if (activity.countDownTimer != null) {
            activity.countDownTimer.cancel();
            activity.countDownTimer = null;
        }
    }
}
