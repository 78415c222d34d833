/*
 * Applies a chosen bill type: its "assertType" becomes the activity's assetType, its "tradeName"
 * goes to the title, the popup closes and bills reload from page 1.
 */
package com.veltezo.finance.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 选中一种账单类型：换标题，关掉筛选列表，从第一页重新加载。
 */
class FilterItemClickListener implements AdapterView.OnItemClickListener {

    private final VeltezoBillActivity activity;

    FilterItemClickListener(VeltezoBillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.assetType = activity.typeItems.get(position).get("assertType");
        activity.titleText.setText(activity.typeItems.get(position).get("tradeName"));
        activity.dropdownPopup.dismiss();
        // The load-more flag is reset before page 1 of the new type is requested.
        activity.isLoadingMore = false;
        activity.loadBills(1);
    }
}
