/*
 * Clears the activity's dropdownShown flag whenever the filter popup closes, however it was
 * closed.
 */
package com.veltezo.finance.activity;

import android.widget.PopupWindow;

/**
 * 筛选列表关闭后，标题可以再次弹出它。
 */
class FilterDismissListener implements PopupWindow.OnDismissListener {

    private final VeltezoBillActivity activity;

    FilterDismissListener(VeltezoBillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.dropdownShown = false;
    }
}
