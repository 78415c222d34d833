/*
 * Closes the bill activity when its back view is clicked.
 */
package com.veltezo.finance.activity;

import android.view.View;

/**
 * 账单页的返回按钮。
 */
class BackClickListener2 implements View.OnClickListener {

    private final VeltezoBillActivity activity;

    BackClickListener2(VeltezoBillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
