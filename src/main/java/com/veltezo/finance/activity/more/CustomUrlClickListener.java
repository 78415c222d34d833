/*
 * Applies the typed server address. The trimmed input becomes the ServerConfig server URL, index 4
 * and the address are stored in ActivityCacheStore under the package name, and the custom radio
 * button is checked to match.
 */
package com.veltezo.finance.activity.more;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.Toast;

import com.veltezo.finance.R;
import com.veltezo.finance.cache.ActivityCacheStore;
import com.veltezo.finance.common.ServerConfig;

/**
 * 指定环境：输入的地址生效，并保存为第 4 项 (下次打开时恢复)
 */
class CustomUrlClickListener implements View.OnClickListener {

    private final UserSettingActivity activity;

    private final Button button;

    CustomUrlClickListener(UserSettingActivity activity, Button button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        String url = activity.customUrlInput.getText().toString().trim();
        // Input that is only whitespace trims to empty, so the user is prompted and nothing is
        // changed or stored.
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(activity, "请输入服务地址", Toast.LENGTH_SHORT).show();
            return;
        }
        ServerConfig.getInstance().setServerUrl(url);
        // The index and the address are written together, so the stored choice and its address
        // stay in step.
        ActivityCacheStore.putInt(activity.getPackageName(), "setting_usersetting_index", 4);
        ActivityCacheStore.putString(activity.getPackageName(), "setting_usersetting_url", url);
        ((RadioButton) activity.findViewById(R.id.AppointCheckBox)).setChecked(true);
        // The confirmation toast shows the address that was applied, followed by a note that it is
        // now in effect.
        Toast.makeText(button.getContext(), url + "   已经生效", Toast.LENGTH_LONG).show();
    }
}
