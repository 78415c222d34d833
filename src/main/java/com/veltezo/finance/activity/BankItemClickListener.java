/*
 * Copies the chosen row's bank name and code into the activity's fields, shows the name as the
 * title and hides the list. The click position indexes banks directly, so it has to match the rows
 * the adapter shows.
 */
package com.veltezo.finance.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 在支持的银行列表里选一家：记下银行，标题显示它，收起列表。
 */
class BankItemClickListener implements AdapterView.OnItemClickListener {

	private final OpenAccountActivity activity;

	BankItemClickListener(OpenAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.bankName = activity.banks.get(position).get("bankName");
		activity.bankCode = activity.banks.get(position).get("bankCode");
		activity.bankTitle.setText(activity.bankName);
		activity.hideBankList();
	}
}
