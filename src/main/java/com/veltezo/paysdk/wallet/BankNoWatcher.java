/*
 * Keeps the icon on the right of the card number field in step with its content on
 * WalletBankPayActivity. It writes the activity's ocrEnabled flag and button directly.
 */
package com.veltezo.paysdk.wallet;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 卡号为空时右侧图标是扫描银行卡，有卡号时变成清除卡号。
 */
class BankNoWatcher implements TextWatcher {

    private final WalletBankPayActivity activity;

    BankNoWatcher(WalletBankPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // ocrEnabled is true only for an empty field, which shows the camera icon; any text shows
        // the clear icon.
        activity.ocrEnabled = s.length() == 0;
        activity.ocrButton.setImageResource(activity.ocrEnabled ? android.R.drawable.ic_menu_camera
                : android.R.drawable.ic_menu_close_clear_cancel);
    }
}
