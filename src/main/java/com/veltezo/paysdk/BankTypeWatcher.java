/*
 * Clears the chosen bank name on the add-bank screen after every change to the watched card-type
 * text, so the user must pick a bank again.
 */
package com.veltezo.paysdk;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 银行卡种类改变后，已选的银行不一定支持该种类，清空银行让用户重新选择。
 */
class BankTypeWatcher implements TextWatcher {

    private final BankAddActivity activity;

    BankTypeWatcher(BankAddActivity activity) {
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
        // setText always notifies watchers, so this runs even when the new text equals the old.
        activity.bankNameText.setText("");
    }
}
