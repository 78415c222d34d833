/*
 * Turns a list of FloorItemModel entries into grid cells: a name, an icon loaded from photoUrl,
 * and a check mark shown only for checked items. The adapter reads the list it was given directly,
 * so callers change items in place and then call notifyDataSetChanged to redraw.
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

import java.util.List;

/**
 * 定制页格子：图标、名称，已选的格子带勾选标记。
 */
class FloorGridAdapter extends BaseAdapter {

    private final Context context;

    private final List<FloorItemModel> items;

    FloorGridAdapter(Context context, List<FloorItemModel> items) {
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.gb_discover_grid_item, parent, false);
        }
        FloorItemModel item = items.get(position);
        ((TextView) convertView.findViewById(R.id.gb_discover_grid_name)).setText(item.blockName);
        ImageView icon = (ImageView) convertView.findViewById(R.id.gb_discover_grid_icon);
        // The recycled icon is cleared first so a cell without photoUrl does not keep the previous
        // cell's image.
        icon.setImageDrawable(null);
        if (item.photoUrl != null) {
            CommonUtils.loadImage(icon, item.photoUrl, 0, 0);
        }
        // GONE rather than INVISIBLE, so an unchecked cell gives the mark no space.
        convertView.findViewById(R.id.gb_discover_grid_check).setVisibility(item.isChecked() ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
