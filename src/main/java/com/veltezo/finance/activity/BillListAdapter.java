/*
 * Adapter over the bill activity's billItems, each a map of string fields. Rows use the platform
 * two-line layout. The first line shows tradeTypeDesc, then tradeMoney followed by the character
 * 元. The second line shows tradeTime and statusDesc. Each pair is separated by four spaces,
 * recycled rows are reused, and the item id is the position.
 */
package com.veltezo.finance.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Map;

/**
 * 账单列表：每行是交易类型和金额，下面是时间和状态。
 */
class BillListAdapter extends BaseAdapter {

    private final VeltezoBillActivity activity;

    BillListAdapter(VeltezoBillActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.billItems.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.billItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        // A missing key shows up as the word "null" in the row, because string concatenation turns
        // null into that text.
        Map<String, String> item = activity.billItems.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1))
                .setText(item.get("tradeTypeDesc") + "    " + item.get("tradeMoney") + "元");
        ((TextView) convertView.findViewById(android.R.id.text2))
                .setText(item.get("tradeTime") + "    " + item.get("statusDesc"));
        return convertView;
    }
}
