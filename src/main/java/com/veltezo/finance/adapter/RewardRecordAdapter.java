package com.veltezo.finance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veltezo.finance.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Reward records, one row per {type, time, amount, status}.
 */
public class RewardRecordAdapter extends BaseAdapter {

    private final Context context;
    private final List<String[]> records = new ArrayList<String[]>();

    public RewardRecordAdapter(Context context, List<String[]> records) {
        this.context = context;
        this.records.addAll(records);
    }

    /**
     * Appends records below those shown.
     */
    public void addData(List<String[]> data) {
        records.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.gb_views_reward_record_item, parent, false);
        }
        String[] record = records.get(position);
        ((TextView) view.findViewById(R.id.gb_views_record_type)).setText(record[0]);
        ((TextView) view.findViewById(R.id.gb_views_record_time)).setText(record[1]);
        ((TextView) view.findViewById(R.id.gb_views_record_money)).setText(record[2]);
        ((TextView) view.findViewById(R.id.gb_views_record_status)).setText(record[3]);
        return view;
    }
}
