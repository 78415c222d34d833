/*
 * Returns to the default server. It checks the default radio button, then applies that environment
 * through the activity, so the selection and the active server agree.
 */
package com.veltezo.finance.activity.more;

import android.view.View;
import android.widget.RadioButton;

import com.veltezo.finance.R;

/**
 * 恢复默认：回到正式环境
 */
class ResetClickListener implements View.OnClickListener {

    private final UserSettingActivity activity;

    ResetClickListener(UserSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ((RadioButton) activity.findViewById(R.id.DefaultCheckBox)).setChecked(true);
        activity.applyEnvironment(R.id.DefaultCheckBox);
    }
}
