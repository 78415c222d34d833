/*
 * Adapter over the activity's banks list, where each entry is a map read by the keys bankName and
 * limitDesc. Rows use the platform two-line item layout and reuse a recycled row when one is
 * passed in. The item id is simply the position. Count and rows read banks on every call, so they
 * follow whatever the list holds at that moment.
 */
package com.veltezo.finance.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * 开户页支持的银行列表：银行名称和限额说明。
 */
class BankListAdapter extends BaseAdapter {

	private final OpenAccountActivity activity;

	BankListAdapter(OpenAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.banks.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.banks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		((TextView) convertView.findViewById(android.R.id.text1)).setText(activity.banks.get(position).get("bankName"));
		((TextView) convertView.findViewById(android.R.id.text2)).setText(activity.banks.get(position).get("limitDesc"));
		return convertView;
	}
}
