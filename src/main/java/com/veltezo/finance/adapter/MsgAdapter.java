/*
 * Binds the title, date and content of each notice into a row of the message item layout and
 * reuses recycled rows. The list is the caller's own and is read on each call, so changes to it
 * show after a redraw. The list must not be null, because getCount calls size() on it with no
 * check.
 */
package com.veltezo.finance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veltezo.finance.R;
import com.veltezo.finance.net.http.entity.res.ResMsgTotalItemEntity;

import java.util.List;

/**
 * Notices of the message list: title, date and the content's first lines.
 */
public class MsgAdapter extends BaseAdapter {

    private final Context context;
    private final List<ResMsgTotalItemEntity> items;

    public MsgAdapter(Context context, List<ResMsgTotalItemEntity> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // Unlike most adapters here, there is no null check, so a null list throws.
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
        // All three fields of a recycled row are overwritten, so none keeps an earlier notice's
        // text.
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.gb_discover_msg_item, parent, false);
        }
        ResMsgTotalItemEntity item = items.get(position);
        ((TextView) view.findViewById(R.id.gb_discover_msg_title)).setText(item.getTitle());
        ((TextView) view.findViewById(R.id.gb_discover_msg_date)).setText(item.getDate());
        ((TextView) view.findViewById(R.id.gb_discover_msg_content)).setText(item.getContent());
        return view;
    }
}
