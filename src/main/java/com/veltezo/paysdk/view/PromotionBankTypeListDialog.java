/*
 * A bottom dialog that shows a list of Integer values under a title, with a close button. A single
 * PromotionBankTypeListAdapter is both the adapter and the item click listener. It holds the
 * caller's BankSelectListener, so a selection is reported from the adapter. setShowListData
 * forwards the values to that adapter.
 */
package com.veltezo.paysdk.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.veltezo.paysdk.R;
import com.veltezo.paysdk.adapter.PromotionBankTypeListAdapter;

import java.util.List;

public class PromotionBankTypeListDialog extends BottomDialog implements View.OnClickListener{

	private ListView mLvBank;

	private TextView mTitle;

	private Context mContext;

	private String mDialogTitle;

	private PromotionBankTypeListAdapter promotionBankTypeListAdapter;

	private BankSelectListener mBankTypeClickedListener;

	private List<Integer> mListData;

	public PromotionBankTypeListDialog(Context context, String title, BankSelectListener bankTypeClickedListener) {
		super(context);
		mContext = context;
		mDialogTitle = title;
		mBankTypeClickedListener = bankTypeClickedListener;

		// Uses the same layout and view ids as PromotionBankListDialog; only the adapter and data
		// type differ.
		setContentView(R.layout.sdk_activity_promotion_bank_list);

		mLvBank = (ListView) findViewById(R.id.sdk_lv_pm_bank);
		mTitle = (TextView) findViewById(R.id.sdk_tv_list_text);
		findViewById(R.id.sdk_list_close).setOnClickListener(this);

		mTitle.setText(mDialogTitle);

		promotionBankTypeListAdapter = new PromotionBankTypeListAdapter(mContext, mBankTypeClickedListener);
		mLvBank.setAdapter(promotionBankTypeListAdapter);
		mLvBank.setOnItemClickListener(promotionBankTypeListAdapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs setWithMatchParent from BottomDialog after the base onCreate, on first creation of
		// the dialog.
		setWithMatchParent();
	}


	@Override
	public void onClick(View v) {
		// Close only dismisses while the dialog is showing; at any other time the tap is a no-op.
		if (v.getId() == R.id.sdk_list_close && isShowing()) {
			dismiss();
		}
	}

	public void setShowListData(List<Integer>listData) {
		mListData = listData;
		// The list is stored by reference, and the adapter is responsible for showing it.
		promotionBankTypeListAdapter.setListData(mListData);
	}

}
