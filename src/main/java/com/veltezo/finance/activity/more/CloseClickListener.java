/*
 * Closes the setting screen by calling finish() on the activity given at construction, without
 * setting a result here.
 */
package com.veltezo.finance.activity.more;

import android.view.View;

/**
 * 关闭页面
 */
class CloseClickListener implements View.OnClickListener {

    private final UserSettingActivity activity;

    CloseClickListener(UserSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
