/*
 * Click handler whose only action is to finish TunNiuBaoBillChangedActivity. It keeps a reference
 * to that activity for as long as the view holds the listener.
 */
package com.veltezo.finance.activity;

import android.view.View;

/**
 * 收益页的返回按钮。
 */
class ReturnClickListener implements View.OnClickListener {

    private final TunNiuBaoBillChangedActivity activity;

    ReturnClickListener(TunNiuBaoBillChangedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
