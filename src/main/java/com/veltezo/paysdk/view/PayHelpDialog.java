/*
 * A help dialog that lists text lines under a title and closes on an outside touch. setData stores
 * the list and title, then asks the inner adapter to redraw. The adapter reads the dialog's
 * mListData field directly, so the list is kept by reference and not copied.
 */
package com.veltezo.paysdk.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.veltezo.paysdk.R;

import java.util.List;

public class PayHelpDialog extends Dialog {
	private ListView mListContent;

	private TextView mTitle;

	/**
	 * Null until setData is called; the adapter treats null as an empty list.
	 */
	List<String> mListData;

	private PayHelpItemAdapter mAdapter;

	public PayHelpDialog(Context context, int theme) {
		super(context, theme);
		this.setContentView(R.layout.sdk_dialog_pay_help_detail);
		mListContent = (ListView) findViewById(R.id.sdk_list_content);
		mTitle = (TextView) findViewById(R.id.sdk_tv_title);
		mAdapter = new PayHelpItemAdapter(context);
		mListContent.setAdapter(mAdapter);
		setCanceledOnTouchOutside(true);
	}

	public PayHelpDialog(Context context) {
		this(context, R.style.SdkDialogLoading);
	}

	public void setData(List<String> listData, String title) {
		mListData = listData;
		mTitle.setText(title);
		// The adapter reads the field lazily, so without this notify the ListView keeps showing
		// its old rows.
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Adapter over the enclosing dialog's mListData. Each row is one inflated text item.
	 */
	class PayHelpItemAdapter extends BaseAdapter {

		private Context context;

		/**
		 * Holds only the TextView of the row from the latest getView call; it is overwritten on
		 * every call.
		 */
		private TextView itemContent;

		public PayHelpItemAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			return mListData == null ? 0 : mListData.size();
		}

		@Override
		public Object getItem(int position) {
			return mListData == null ? null : mListData.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as its id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.sdk_dialog_pay_help_item, null);
				itemContent = (TextView) convertView
						.findViewById(R.id.sdk_tv_item_content);
				// Stores the TextView as the row's tag, so recycled rows can fetch it without
				// another findViewById.
				convertView.setTag(itemContent);

			} else {

				itemContent = (TextView) convertView.getTag();
			}

			// Without a list, the row is returned with whatever text it already had.
			if (mListData != null && mListData.size() > 0) {
				itemContent.setText(mListData.get(position));
			}
			return convertView;
		}

	}
}
