/*
 * Restores the title after the tab dropdown closes.
 */
package com.veltezo.finance.activity;

import android.widget.PopupWindow;

/**
 * 切换列表关闭后，标题显示当前页面的名称。
 */
class ChartDismissListener implements PopupWindow.OnDismissListener {

    private final TunNiuBaoBillChangedActivity activity;

    ChartDismissListener(TunNiuBaoBillChangedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        // The bounds check leaves the title unchanged when dropNames is unset or currentTab falls
        // outside it.
        if (activity.dropNames != null && activity.currentTab >= 0 && activity.currentTab < activity.dropNames.length) {
            activity.titleText.setText(activity.dropNames[activity.currentTab]);
        }
    }
}
