package com.veltezo.finance.utils;

import android.view.View;

/**
 * Told by CountdownTimer when its countdown reaches zero.
 */
public interface OnCountdownFinishedListener {

    /**
     * @param view the view the timer was showing the remaining time in
     */
    void onTimeFinished(View view);
}
