/*
 * Toggles the type dropdown. If it is shown, the popup is dismissed. Otherwise the activity is
 * asked to show it, and dropdownShown is set from isShowing, so a popup that failed to appear
 * leaves the flag false.
 */
package com.veltezo.finance.activity;

import android.view.View;

/**
 * 点击标题旁的筛选按钮：弹出（或收起）转入/转出筛选列表。
 */
class SelectorClickListener implements View.OnClickListener {

    private final VeltezoBillActivity activity;

    SelectorClickListener(VeltezoBillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.dropdownShown) {
            activity.dropdownPopup.dismiss();
        } else {
            activity.showTypeDropdown();
            activity.dropdownShown = activity.dropdownPopup.isShowing();
        }
    }
}
