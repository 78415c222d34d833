/*
 * Applies the environment of the first checked radio button among the default and the two test
 * servers. When the custom-address button is checked instead, it clicks the custom URL button so
 * that button's listener applies the typed address.
 */
package com.veltezo.finance.activity.more;

import android.view.View;
import android.widget.RadioButton;

import com.veltezo.finance.R;

/**
 * 应用：切换到选中的环境 (正式、测试一、测试二；指定地址由其按钮生效)
 */
class ApplyClickListener implements View.OnClickListener {

    private final UserSettingActivity activity;

    ApplyClickListener(UserSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int[] ids = { R.id.DefaultCheckBox, R.id.Server_1_CheckBox, R.id.Server_2_CheckBox };
        // The first checked button wins and the method returns at once, so the custom branch is
        // reached only when none of these three is checked.
        for (int id : ids) {
            if (((RadioButton) activity.findViewById(id)).isChecked()) {
                activity.applyEnvironment(id);
                return;
            }
        }
        if (((RadioButton) activity.findViewById(R.id.AppointCheckBox)).isChecked()) {
            activity.findViewById(R.id.btnCustomURL).performClick();
        }
    }
}
