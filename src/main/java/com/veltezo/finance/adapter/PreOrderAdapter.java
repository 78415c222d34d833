/*
 * Binds each order kind into a row: the title from getTitleT, the description from getTitleB, the
 * count of orders waiting for payment, and the icon. The count badge is hidden when the count is
 * empty. The icon is cleared before any load. The list is the caller's own and must not be null,
 * because getCount has no check.
 */
package com.veltezo.finance.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltezo.finance.R;
import com.veltezo.finance.net.http.entity.res.PreOrderItemEntity;
import com.veltezo.finance.utils.CommonUtils;

import java.util.List;

/**
 * Order kinds of the orders page: icon, name, description and the count of orders waiting for
 * payment (hidden when there is none).
 */
public class PreOrderAdapter extends BaseAdapter {

    private final Context context;
    private final List<PreOrderItemEntity> items;

    public PreOrderAdapter(Context context, List<PreOrderItemEntity> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.gb_discover_pre_order_item, parent, false);
        }
        PreOrderItemEntity item = items.get(position);
        ((TextView) view.findViewById(R.id.gb_discover_order_title)).setText(item.getTitleT());
        ((TextView) view.findViewById(R.id.gb_discover_order_desc)).setText(item.getTitleB());
        TextView count = (TextView) view.findViewById(R.id.gb_discover_order_count);
        // The text is set whether or not the badge will be shown, so a recycled row that becomes
        // visible again shows this item's count.
        count.setText(item.getCount());
        // TextUtils.isEmpty is true for both null and "", so both hide the badge; "0" is not empty
        // and is shown.
        count.setVisibility(TextUtils.isEmpty(item.getCount()) ? View.GONE : View.VISIBLE);
        ImageView icon = (ImageView) view.findViewById(R.id.gb_discover_order_icon);
        // Without this clearing, a recycled row whose item has no URL would keep the previous
        // item's icon.
        icon.setImageDrawable(null);
        if (!TextUtils.isEmpty(item.getUrl())) {
            CommonUtils.loadImage(icon, item.getUrl(), 0, 0);
        }
        return view;
    }
}
