/*
 * Handles MSG_SHAKE on the main looper. It checks the animating and requesting flags again, sets
 * animating, vibrates for 300 ms when a vibrator exists, and starts the shake animation.
 */
package com.veltezo.finance.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 摇动后：振动一下并播放摇动动画，动画结束时发出摇红包请求。
 */
class ShakeHandler extends Handler {

    static final int MSG_SHAKE = 1;

    private final ShakeActivity activity;

    ShakeHandler(ShakeActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The flags are checked again here because several sensor events can queue messages before
        // the first message sets animating.
        if (msg.what == MSG_SHAKE && !activity.animating && !activity.requesting) {
            activity.animating = true;
            if (activity.vibrator != null) {
                activity.vibrator.vibrate(300);
            }
            activity.shakeImage.startAnimation(activity.shakeAnimation);
        }
    }
}
