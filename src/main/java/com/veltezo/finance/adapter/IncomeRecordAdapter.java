/*
 * Shows records of strings as rows, writing record[i] into the TextView whose id is fieldIds[i].
 * The public constructor uses the time and amount fields. Subclasses pass their own layout and ids
 * through the package constructor. The records are copied into the adapter's own list, and addData
 * appends to that list.
 */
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
 * Income records, one row per {time, amount}.
 */
public class IncomeRecordAdapter extends BaseAdapter {

    private final Context context;
    /**
     * The caller's list is copied at construction, so later changes to it are not shown; only
     * addData adds rows.
     */
    private final List<String[]> records = new ArrayList<String[]>();
    private final int layout;
    private final int[] fieldIds;

    public IncomeRecordAdapter(Context context, List<String[]> records) {
        this(context, records, R.layout.gb_views_income_record_item, R.id.gb_views_record_time, R.id.gb_views_record_money);
    }

    /**
     * Rows of the given layout, record[i] shown in the TextView fieldIds[i].
     */
    IncomeRecordAdapter(Context context, List<String[]> records, int layout, int... fieldIds) {
        this.context = context;
        // A null records list makes addAll throw a NullPointerException here.
        this.records.addAll(records);
        this.layout = layout;
        this.fieldIds = fieldIds;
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
            view = LayoutInflater.from(context).inflate(layout, parent, false);
        }
        String[] record = records.get(position);
        // Each record needs at least fieldIds.length entries; a shorter array throws
        // ArrayIndexOutOfBoundsException, and extra entries are ignored. Example:
        // RewardRecordAdapter passes 4 ids, so each of its records needs 4 strings.
        for (int i = 0; i < fieldIds.length; i++) {
            ((TextView) view.findViewById(fieldIds[i])).setText(record[i]);
        }
        return view;
    }
}
