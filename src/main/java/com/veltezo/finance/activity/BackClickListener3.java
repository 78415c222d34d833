/*
 * Finishes the scan activity on click, which returns to the previous screen in the task.
 */
package com.veltezo.finance.activity;

import android.view.View;

/**
 * 扫码页的返回按钮。
 */
class BackClickListener3 implements View.OnClickListener {

    private final ZxingActivity activity;

    BackClickListener3(ZxingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
