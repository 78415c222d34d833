/*
 * Debug-only screen for choosing which server base URL the app uses. initContent closes the screen
 * outside debug mode. Otherwise it restores the last choice from ActivityCacheStore, shows the
 * current environment label and attaches the apply, custom-URL, reset and close listeners, which
 * are handed this activity. applyEnvironment is the shared path for the three fixed radio ids. For
 * each one it sets the URL on the ServerConfig singleton, saves the index and URL under
 * setting_usersetting_index and setting_usersetting_url, and shows a toast.
 */
package com.veltezo.finance.activity.more;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.veltezo.finance.R;
import com.veltezo.finance.app.BaseActivity;
import com.veltezo.finance.app.IApplication;
import com.veltezo.finance.cache.ActivityCacheStore;
import com.veltezo.finance.common.DebugModeChecker;
import com.veltezo.finance.common.ServerConfig;

/**
 * 环境设置页面
 */
public class UserSettingActivity extends BaseActivity {

    private View devPanel;

    View envPanel;

    EditText debugInput;

    /**
     * 正式环境
     */
    private RadioButton radioDefault;

    private RadioButton radioServer1;

    private RadioButton radioServer2;

    private RadioButton radioCustom;

    EditText customUrlInput;

    private TextView envLabel;

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContentLayout(R.layout.activity_user_setting, 3);
        getTitleBar().setTitle("环境设置");
        // finish() does not return early, so the else branch keeps the view lookups and listener
        // setup from running on a screen that is closing.
        if (!DebugModeChecker.isDebugMode()) {
            finish();
        } else {
            envPanel = findViewById(R.id.viTagURL);
            customUrlInput = (EditText) envPanel.findViewById(R.id.etInputURL);
            radioDefault = (RadioButton) findViewById(R.id.DefaultCheckBox);
            radioServer1 = (RadioButton) findViewById(R.id.Server_1_CheckBox);
            radioServer2 = (RadioButton) findViewById(R.id.Server_2_CheckBox);
            radioCustom = (RadioButton) findViewById(R.id.AppointCheckBox);
            envLabel = (TextView) findViewById(R.id.curEnviromentTextView);
            // The label shows the static IApplication.currentEnvironment, which can differ from
            // the restored radio selection below.
            envLabel.setText(IApplication.currentEnvironment);

            // 读取上次保存的环境参数
            int index = ActivityCacheStore.getInt(this.getPackageName(), "setting_usersetting_index");
            if (index == 0 || index == 1) {
                radioDefault.setChecked(true);
            } else if (index == 2) {
                radioServer1.setChecked(true);
            } else if (index == 3) {
                radioServer2.setChecked(true);
            } else if (index == 4) {
                radioCustom.setChecked(true);
                // Only the custom choice brings back its URL text; a null result leaves the input
                // empty.
                String url = ActivityCacheStore.getString(this.getPackageName(), "setting_usersetting_url");
                if (url != null) {
                    customUrlInput.setText(url);
                }
            }

            Button customUrlButton = (Button) envPanel.findViewById(R.id.btnCustomURL);
            Button resetButton = (Button) findViewById(R.id.btnCancel);
            Button closeButton = (Button) findViewById(R.id.btnClose);
            Button applyButton = (Button) findViewById(R.id.btnApply);
            applyButton.setOnClickListener(new ApplyClickListener(this));

            // The developer panel is made visible unconditionally, because this branch runs only
            // in debug mode.
            devPanel = findViewById(R.id.stActivityUtilisation_22515);
            debugInput = (EditText) findViewById(R.id.DebugEditText);

            devPanel.setVisibility(View.VISIBLE);
            // The custom-URL listener also receives its own button, along with the activity.
            customUrlButton.setOnClickListener(new CustomUrlClickListener(this, customUrlButton));
            resetButton.setOnClickListener(new ResetClickListener(this));
            closeButton.setOnClickListener(new CloseClickListener(this));
        }
    }

    /**
     * 切换环境
     *
     * @param id:环境类型
     */
    void applyEnvironment(int id) {
        // id is a radio button view id. Only the three fixed ids are handled; any other id,
        // including the custom radio, changes nothing here. The saved index matches the mapping
        // read in initContent, so reopening the screen checks the same radio.
        switch (id) {
            case R.id.DefaultCheckBox:
                ServerConfig.getInstance().setServerUrl("http://finance.example/fap-web");
                // The default server is saved as 1, not 0; initContent accepts both.
                ActivityCacheStore.putInt(this.getPackageName(), "setting_usersetting_index", 1);
                ActivityCacheStore.putString(this.getPackageName(), "setting_usersetting_url", "http://finance.example/fap-web");
                Toast.makeText(this, "http://finance.example/fap-web   已经生效", Toast.LENGTH_LONG).show();
                break;
            case R.id.Server_1_CheckBox:
                ServerConfig.getInstance().setServerUrl("http://203.0.113.23:15402/fap-web");
                ActivityCacheStore.putInt(this.getPackageName(), "setting_usersetting_index", 2);
                ActivityCacheStore.putString(this.getPackageName(), "setting_usersetting_url",
                        "http://203.0.113.23:15402/fap-web");
                Toast.makeText(this, "http://203.0.113.23:15402/fap-web   已经生效",
                        Toast.LENGTH_LONG).show();
                break;
            case R.id.Server_2_CheckBox:
                ServerConfig.getInstance().setServerUrl("http://203.0.113.160:28280/fap-web");
                ActivityCacheStore.putInt(this.getPackageName(), "setting_usersetting_index", 3);
                ActivityCacheStore.putString(this.getPackageName(), "setting_usersetting_url",
                        "http://203.0.113.160:28280/fap-web");
                Toast.makeText(this,
                        "http://203.0.113.160:28280/fap-web   已经生效",
                        Toast.LENGTH_LONG).show();
                break;
            default:
                break;
        }
    }
}
