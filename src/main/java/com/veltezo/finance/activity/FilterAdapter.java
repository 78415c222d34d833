/*
 * Backs the bill-type filter list with the activity's typeItems maps, showing each map's
 * "tradeName" as a text row. The row whose "assertType" equals the activity's current assetType is
 * red and the others dark grey. The highlight therefore follows assetType on each redraw rather
 * than a stored index.
 */
package com.veltezo.finance.activity;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * 账单筛选列表：各账单类型的名称，当前类型标红。
 */
class FilterAdapter extends BaseAdapter {

    private final VeltezoBillActivity activity;

    FilterAdapter(VeltezoBillActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.typeItems.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.typeItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_1, parent, false);
            convertView.setBackgroundColor(Color.WHITE);
        }
        TextView text = (TextView) convertView;
        text.setText(activity.typeItems.get(position).get("tradeName"));
        // equals is called on assetType, so it must be non-null here; a map without "assertType"
        // just doesn't match.
        text.setTextColor(activity.assetType.equals(activity.typeItems.get(position).get("assertType"))
                ? Color.RED : Color.DKGRAY);
        return convertView;
    }
}
