package com.veltezo.finance.utils;

import android.os.CountDownTimer;
import android.text.Html;
import android.widget.TextView;

/**
 * Counts a number of seconds down, rewriting the remaining time in the view on every tick, and
 * tells the listener when it reaches zero.
 */
public class CountdownTimer extends CountDownTimer {

    /** "01天02时03分04秒 开售" (a product not yet on sale). */
    public static final int STYLE_SALE_START = 0;
    /** "剩余01天02时03分" in white and yellow (an activity still running). */
    public static final int STYLE_REMAINING = 1;

    private final TextView view;
    private final OnCountdownFinishedListener listener;
    private final int style;

    /**
     * @param seconds  time left, in seconds
     * @param interval seconds between two updates of the view
     */
    public CountdownTimer(long seconds, long interval, TextView view, OnCountdownFinishedListener listener,
            int style) {
        super(seconds * 1000L, interval * 1000L);
        this.view = view;
        this.listener = listener;
        this.style = style;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        long remain = millisUntilFinished / 1000L;
        long day = remain / (3600L * 24);
        long hour = remain % (3600L * 24) / 3600L;
        long min = remain % 3600L / 60;
        long second = remain % 60;
        if (style == STYLE_REMAINING) {
            view.setText(Html.fromHtml("<font color='#ffffff'>剩余</font><font color='#fef300'>"
                    + CommonUtils.formatTimeUnit(day) + "</font><font color='#ffffff'>天</font><font color='#fef300'>"
                    + CommonUtils.formatTimeUnit(hour) + "</font><font color='#ffffff'>时</font><font color='#fef300'>"
                    + CommonUtils.formatTimeUnit(min) + "</font><font color='#ffffff'>分</font>"));
        } else {
            view.setText(CommonUtils.formatTimeUnit(day) + "天" + CommonUtils.formatTimeUnit(hour) + "时"
                    + CommonUtils.formatTimeUnit(min) + "分" + CommonUtils.formatTimeUnit(second) + "秒 开售");
        }
    }

    @Override
    public void onFinish() {
        if (listener != null) {
            listener.onTimeFinished(view);
        }
    }
}
