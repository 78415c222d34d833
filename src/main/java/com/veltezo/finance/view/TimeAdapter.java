/*
 * Supplies the rows of a TimeSettingView's list, reading that view's hours array and
 * selectedPosition on every call rather than keeping copies. Because of this, the list shows a new
 * selection only after notifyDataSetChanged, as SelectionUpdateRunnable calls once scrolling
 * settles. Rows are plain TextViews that are reused, so each call sets the row's text and colour
 * again.
 */
package com.veltezo.finance.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veltezo.finance.R;

/**
 * Rows of a TimeSettingView: one "HH:00" per entry of its hours, 50 dp high so that three fill
 * the list; the selected hour is drawn in the brand colour.
 */
class TimeAdapter extends BaseAdapter {

    private final TimeSettingView settingView;
    private final Context context;
    private final int rowHeight;

    TimeAdapter(TimeSettingView settingView, Context context) {
        this.settingView = settingView;
        this.context = context;
        // The row height is worked out once: with a display density of 2.0, 50 dp becomes 100 px,
        // and the cast drops any fraction.
        rowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
                context.getResources().getDisplayMetrics());
    }

    @Override
    public int getCount() {
        // The row count follows the hours array on each call, so the array must not be null.
        return settingView.hours.length;
    }

    @Override
    public Object getItem(int position) {
        return settingView.hours[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because this adapter only ever creates TextView rows.
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(context);
            textView.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, rowHeight));
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        }
        // The text is set on every call because a reused row still shows its old hour; for
        // example, hour 7 is shown as "07:00".
        textView.setText(String.format("%02d:00", settingView.hours[position]));
        boolean selected = position == settingView.selectedPosition;
        // The colour is also set on every call, so a recycled row that was once selected goes back
        // to the light colour.
        textView.setTextColor(context.getResources().getColor(
                selected ? R.color.finance_brand : R.color.finance_text_light));
        return textView;
    }
}
