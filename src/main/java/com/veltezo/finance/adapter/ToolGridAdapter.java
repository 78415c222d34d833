/*
 * Shows each WalletViewPageItem as a grid cell with its logo, its name and an optional tag.
 * WalletItemClickListener handles taps on the same items. The logo starts as the default drawable
 * and is replaced from the logo URL when one is present. The tag is shown only when it is not
 * empty.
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
import com.veltezo.finance.bean.WalletViewPageItem;
import com.veltezo.finance.utils.CommonUtils;

import java.util.List;

/**
 * Cells of a tool grid: the item's logo, its name and, when it has one, its tag.
 */
public class ToolGridAdapter extends BaseAdapter {

    private final Context context;
    private final List<WalletViewPageItem> items;

    public ToolGridAdapter(Context context, List<WalletViewPageItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list gives zero cells instead of an exception.
        return items == null ? 0 : items.size();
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
            view = LayoutInflater.from(context).inflate(R.layout.gb_views_tool_grid_item, parent, false);
        }
        WalletViewPageItem item = items.get(position);
        ImageView iconView = (ImageView) view.findViewById(R.id.gb_views_tool_icon);
        // The default is set first, so recycled cells and items with no logo URL show icon_default
        // instead of an earlier item's logo.
        iconView.setImageResource(R.drawable.icon_default);
        if (!TextUtils.isEmpty(item.getLogoUrl())) {
            CommonUtils.loadImage(iconView, item.getLogoUrl(), R.drawable.icon_default, R.drawable.icon_default);
        }
        ((TextView) view.findViewById(R.id.gb_views_tool_name)).setText(item.getName());
        TextView tagView = (TextView) view.findViewById(R.id.gb_views_tool_tag);
        // Visibility is set in both branches because views are recycled. Example: a cell hidden
        // for a tagless item is reused for an item with a tag and must become visible again.
        if (TextUtils.isEmpty(item.getTag())) {
            tagView.setVisibility(View.GONE);
        } else {
            tagView.setVisibility(View.VISIBLE);
            tagView.setText(item.getTag());
        }
        return view;
    }
}
