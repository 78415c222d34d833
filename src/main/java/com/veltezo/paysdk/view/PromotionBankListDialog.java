/*
 * A bottom dialog that lists Banks entries under the given title, with a close button. One
 * PromotionBankListAdapter serves as both the ListView's adapter and its item click listener. It
 * receives the caller's BankTypeSelectListener, so item selection is reported through that
 * adapter. setShowListData hands the data to the adapter.
 */
package com.veltezo.paysdk.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.veltezo.paysdk.R;
import com.veltezo.paysdk.adapter.PromotionBankListAdapter;
import com.veltezo.paysdk.net.http.entity.res.Banks;

import java.util.List;

public class PromotionBankListDialog extends BottomDialog implements View.OnClickListener{

	private ListView mLvBank;

	private TextView mTitle;

	private Context mContext;

	private String mDialogTitle;

	private PromotionBankListAdapter promotionBankListAdapter;

	private BankTypeSelectListener mBankClickedListener;

	private List<Banks> mListData;

	public PromotionBankListDialog(Context context, String title, BankTypeSelectListener bankClickedListener) {
		super(context);
		mContext = context;
		mDialogTitle = title;
		mBankClickedListener = bankClickedListener;

		// The content view and its views are set up in the constructor, before onCreate runs on
		// first show.
		setContentView(R.layout.sdk_activity_promotion_bank_list);

		mLvBank = (ListView) findViewById(R.id.sdk_lv_pm_bank);
		mTitle = (TextView) findViewById(R.id.sdk_tv_list_text);
		findViewById(R.id.sdk_list_close).setOnClickListener(this);

		mTitle.setText(mDialogTitle);

		promotionBankListAdapter = new PromotionBankListAdapter(mContext, mBankClickedListener);
		mLvBank.setAdapter(promotionBankListAdapter);
		mLvBank.setOnItemClickListener(promotionBankListAdapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Calls BottomDialog's setWithMatchParent after the base onCreate, once the window exists.
		setWithMatchParent();
	}


	@Override
	public void onClick(View v) {
		// The isShowing check makes a close tap on a dialog that is not showing do nothing.
		if (v.getId() == R.id.sdk_list_close && isShowing()) {
			dismiss();
		}
	}

	/**
	 * The same list reference is kept here and passed on; the adapter decides how to refresh.
	 */
	public void setShowListData(List<Banks>listData) {
		mListData = listData;
		promotionBankListAdapter.setListData(mListData);
	}

}
