/*
 * Forwards a click on the send button to the activity's sendAdvice, which does the submitting.
 */
package com.veltezo.finance.activity.more;

import android.view.View;

/**
 * 发送按钮：提交反馈。
 */
class SendClickListener implements View.OnClickListener {

    private final AdviceActivity activity;

    SendClickListener(AdviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sendAdvice();
    }
}
