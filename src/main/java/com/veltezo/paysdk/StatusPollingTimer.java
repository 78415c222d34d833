/*
 * Delays one order status query: its ticks do nothing, and when the countdown ends the status
 * screen's processor is asked for the order's status.
 */
package com.veltezo.paysdk;

import android.os.CountDownTimer;

/**
 * 等待支付处理的计时：到时后查询订单的支付状态。
 */
class StatusPollingTimer extends CountDownTimer {

    private final OrderPayStatusActivity activity;

    StatusPollingTimer(OrderPayStatusActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        activity.statusProcessor.getOrderStatus();
    }
}
