package com.veltezo.finance.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.veltezo.finance.R;
import com.veltezo.finance.net.http.entity.res.ResMsgTotalItemEntity;

import java.util.List;

/**
 * Entries of a link list (outbound finance page): title and a line of description; the date line
 * is hidden.
 */
public class MsgListAdapter extends MsgAdapter {

    public MsgListAdapter(Context context, List<ResMsgTotalItemEntity> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        view.findViewById(R.id.gb_discover_msg_date).setVisibility(View.GONE);
        return view;
    }
}
