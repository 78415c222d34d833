/*
 * After every edit, it refreshes the feedback character counter. The send button is enabled only
 * when the trimmed text is non-empty.
 */
package com.veltezo.finance.activity.more;

import android.text.Editable;

import com.veltezo.ofa.ui.BaseTextWatcher;

/**
 * 反馈内容变化：更新字数，内容为空（只有空白也算空）时不能发送。
 */
class AdviceTextWatcher extends BaseTextWatcher {

    private final AdviceActivity activity;

    AdviceTextWatcher(AdviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.updateCounter();
        // trim() drops leading and trailing whitespace, so text made only of spaces keeps the
        // button disabled.
        activity.sendButton.setEnabled(s.toString().trim().length() > 0);
    }
}
