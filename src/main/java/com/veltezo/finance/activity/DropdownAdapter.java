/*
 * Backs the page-switch list with the activity's dropNames array, one plain text row per name. The
 * row whose index equals the selected value given at construction is red and every other row dark
 * grey. The selection is fixed for the adapter's life, so moving the highlight needs a new
 * adapter.
 */
package com.veltezo.finance.activity;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * 切换列表：各页面的名称，当前页面标红。
 */
class DropdownAdapter extends BaseAdapter {

    private final TunNiuBaoBillChangedActivity activity;
    private final int selected;

    DropdownAdapter(TunNiuBaoBillChangedActivity activity, int selected) {
        this.activity = activity;
        this.selected = selected;
    }

    @Override
    public int getCount() {
        return activity.dropNames.length;
    }

    @Override
    public Object getItem(int position) {
        return activity.dropNames[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only when no recycled view is passed in. The white background is set once
            // here, but text and colour are reset on every call because a recycled row still
            // carries the previous row's values.
            convertView = LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_1, parent, false);
            convertView.setBackgroundColor(Color.WHITE);
        }
        TextView text = (TextView) convertView;
        text.setText(activity.dropNames[position]);
        text.setTextColor(position == selected ? Color.RED : Color.DKGRAY);
        return convertView;
    }
}
