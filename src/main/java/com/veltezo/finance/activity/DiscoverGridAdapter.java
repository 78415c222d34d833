/*
 * Grid adapter for discover cells that reads the name and icon URL from either of two cell classes
 * and binds them to one layout. Views are recycled, so each bind resets the icon before loading.
 * The check mark is always hidden.
 */
package com.veltezo.finance.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltezo.finance.R;
import com.veltezo.finance.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现页格子（DiscoverIconItem 或 DiscoverGridItem）：图标在上，名称在下；空格子只占位置。
 */
class DiscoverGridAdapter extends BaseAdapter {

    private final Context context;

    /**
     * Holds DiscoverIconItem or DiscoverGridItem objects.
     */
    private List<?> items;

    DiscoverGridAdapter(Context context, List<?> items) {
        this.context = context;
        // A null list at construction becomes an empty list, so getCount returns 0 instead of
        // failing.
        this.items = items == null ? new ArrayList<Object>() : items;
    }

    /**
     * Replaces the list without notifying, so callers must call notifyDataSetChanged afterwards.
     */
    void setItems(List<?> items) {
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.gb_discover_grid_item, parent, false);
        }
        String name;
        String photoUrl;
        Object item = items.get(position);
        if (item instanceof DiscoverIconItem) {
            name = ((DiscoverIconItem) item).name;
            photoUrl = ((DiscoverIconItem) item).photoUrl;
        } else {
            name = ((DiscoverGridItem) item).blockName;
            photoUrl = ((DiscoverGridItem) item).photoUrl;
        }
        ((TextView) convertView.findViewById(R.id.gb_discover_grid_name)).setText(name);
        ImageView icon = (ImageView) convertView.findViewById(R.id.gb_discover_grid_icon);
        // Cleared first so a recycled view does not show the previous cell's icon, either while
        // loading or when the URL is null.
        icon.setImageDrawable(null);
        if (photoUrl != null) {
            CommonUtils.loadImage(icon, photoUrl, 0, 0);
        }
        // This adapter never shows the check mark, so it is hidden on every bind, including for
        // recycled views.
        convertView.findViewById(R.id.gb_discover_grid_check).setVisibility(View.GONE);
        return convertView;
    }
}
