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
 * Entries of a link list (outbound finance page): title and a line of description; the date line
 * is hidden.
 */
public class MsgListAdapter extends BaseAdapter {

    private final Context context;
    private final List<ResMsgTotalItemEntity> items;

    public MsgListAdapter(Context context, List<ResMsgTotalItemEntity> items) {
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
            view = LayoutInflater.from(context).inflate(R.layout.gb_h3_msg_item, parent, false);
        }
        ResMsgTotalItemEntity item = items.get(position);
        ((TextView) view.findViewById(R.id.gb_h3_msg_title)).setText(item.getTitle());
        view.findViewById(R.id.gb_h3_msg_date).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.gb_h3_msg_content)).setText(item.getContent());
        return view;
    }
}
