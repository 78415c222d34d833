/*
 * CountDownTimer that formats the remaining time as hours, minutes and seconds on each tick. When
 * it finishes, it replaces that text with the shake prompt.
 */
package com.veltezo.finance.activity;

import android.os.CountDownTimer;

import com.veltezo.finance.R;
import com.veltezo.finance.utils.CommonUtils;

/**
 * 活动即将开始：结果框里每秒显示距开始的时间（时:分:秒），到点后提示可以摇了。
 */
class ShakeCountDownTimer extends CountDownTimer {

    private final ShakeActivity activity;

    ShakeCountDownTimer(ShakeActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        long seconds = millisUntilFinished / 1000;
        // Hours are not capped at 24. For example, 90061 s remaining gives 25 h, 1 min and 1 s,
        // each part formatted by CommonUtils.formatTimeUnit.
        String time = CommonUtils.formatTimeUnit(seconds / 3600) + ":" + CommonUtils.formatTimeUnit(seconds / 60 % 60)
                + ":" + CommonUtils.formatTimeUnit(seconds % 60);
        activity.statusText.setText(activity.getString(R.string.gb_discover_shake_countdown, time));
    }

    @Override
    public void onFinish() {
        activity.statusText.setText(R.string.my_hongbao_shake);
    }
}
