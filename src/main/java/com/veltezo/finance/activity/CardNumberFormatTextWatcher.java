/*
 * Formats the bank card input as the user types and keeps the activity's card state in step with
 * it. Each pass strips spaces, regroups the digits and rewrites the field if the grouping changed.
 * The rewrite re-enters this method, and only the settled text updates the stored number and the
 * verified flag.
 */
package com.veltezo.finance.activity;

import android.text.Editable;

import com.veltezo.ofa.ui.BaseTextWatcher;

/**
 * 银行卡号输入：每 4 位空一格（最长 cardNumberLen 个字符）；卡号变了就要重新检测，并重新判断提交按钮。
 */
class CardNumberFormatTextWatcher extends BaseTextWatcher {

	private final OpenAccountActivity activity;

	CardNumberFormatTextWatcher(OpenAccountActivity activity) {
		this.activity = activity;
		// Filters are installed here so that the length limit applies as soon as the watcher is
		// attached.
		activity.cardNumber.setFilters(activity.inputFilters);
	}

	@Override
	public void afterTextChanged(Editable s) {
		String digits = s.toString().replace(" ", "");
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < digits.length(); i++) {
			// Example: "622202123" becomes "6222 0212 3", with spaces added before indexes 4 and
			// 8.
			if (i > 0 && i % 4 == 0) {
				sb.append(' ');
			}
			sb.append(digits.charAt(i));
		}
		if (!sb.toString().equals(s.toString())) {
			// setText 会再次进入这里，那时文字已是分好组的，不会再改
			activity.cardNumber.setText(sb.toString());
			// Moves the cursor to the end, because setText would otherwise place it at the start.
			activity.cardNumber.setSelection(activity.cardNumber.getText().length());
			return;
		}
		// tempCardNumber holds the last digits seen, so re-entry with unchanged digits keeps the
		// verification result.
		if (!digits.equals(activity.tempCardNumber)) {
			activity.tempCardNumber = digits;
			activity.cardNumberStr = digits;
			// A card already tied to an account (acctId non-null and non-zero) keeps its verified
			// state, and any other new number has to pass CheckBankInfoListener again.
			if (activity.acctId == null || activity.acctId == 0) {
				activity.isCardNoVerified = false;
			}
		}
		activity.updateSubmitButton();
	}
}
