/*
 * Handles a tap in the page-switch list: it closes the popup, shows the chosen name in the title
 * and passes the position to selectPage.
 */
package com.veltezo.finance.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 选中一个页面：关掉切换列表并切到该页面（明细页先显示收益明细）。
 */
class DropdownItemClickListener implements AdapterView.OnItemClickListener {

    private final TunNiuBaoBillChangedActivity activity;

    DropdownItemClickListener(TunNiuBaoBillChangedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.dropdownPopup.dismiss();
        activity.titleText.setText(activity.dropNames[position]);
        // The two flags go to selectPage unchanged; what they mean is decided there.
        activity.selectPage(position, false, true);
    }
}
