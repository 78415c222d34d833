/*
 * Title bar click handler that opens the activity's tab dropdown.
 */
package com.veltezo.finance.activity;

import android.view.View;

/**
 * 点击标题栏：弹出七日年化/万份收益/收益明细的切换列表。
 */
class ChartHeaderClickListener implements View.OnClickListener {

    private final TunNiuBaoBillChangedActivity activity;

    ChartHeaderClickListener(TunNiuBaoBillChangedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showDropdown();
    }
}
