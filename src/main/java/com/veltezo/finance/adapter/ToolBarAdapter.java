/*
 * Binds each toolbar item's icon and name into a toolbar grid cell. The icon gets a fixed
 * placeholder first and is then loaded from the item's URL, with the same placeholder passed as
 * both fallbacks. The list is the caller's own.
 */
package com.veltezo.finance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltezo.finance.R;
import com.veltezo.finance.bean.ToolBarItem;
import com.veltezo.finance.utils.CommonUtils;

import java.util.List;

/**
 * 首页工具栏的格子：图标与名称
 */
public class ToolBarAdapter extends BaseAdapter {

    private final Context context;

    private final List<ToolBarItem> items;

    public ToolBarAdapter(Context context, List<ToolBarItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid instead of an exception.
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
            view = LayoutInflater.from(context).inflate(R.layout.gb_home_tool_bar_item, parent, false);
        }
        ToolBarItem item = items.get(position);
        ImageView icon = (ImageView) view.findViewById(R.id.gb_home_tool_bar_icon);
        // The placeholder is set before the load so that a recycled cell does not show the
        // previous item's icon while the new one loads.
        icon.setImageResource(R.drawable.product_back_img_six);
        CommonUtils.loadImage(icon, item.getImgUrl(), R.drawable.product_back_img_six, R.drawable.product_back_img_six);
        ((TextView) view.findViewById(R.id.gb_home_tool_bar_name)).setText(item.getName());
        return view;
    }
}
