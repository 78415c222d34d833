/*
 * Shows the release notes for one app version. init reads the version code that AboutUsActivity
 * passed in and sends a version request for it through UserProcessor. MyHandler receives the
 * reply, checks its success flag and passes the data string to parseJsonDate. parseJsonDate parses
 * it into VersionInfo and shows its what's-new text.
 */
package com.veltezo.finance.activity.welcome;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;
import android.widget.Toast;

import com.veltezo.finance.R;
import com.veltezo.finance.app.BaseActivity;
import com.veltezo.finance.app.http.JsonUtils;
import com.veltezo.finance.bean.VersionInfo;
import com.veltezo.finance.common.Constants.HandlerMsg;
import com.veltezo.finance.net.processor.UserProcessor;
import com.veltezo.ofa.log.Logger;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class VersionActivity extends BaseActivity {

    private TextView versionText;
    private VersionInfo versionInfo;
    private MyHandler myHandler;
    private UserProcessor mUserProcessor;

    @Override
    public void init(Bundle savedInstanceState) {

        Bundle bundle = getIntent().getExtras();
        // Assumes the starting intent has extras holding "visionCode".
        String visionCode = bundle.getString("visionCode");

        setContentView(R.layout.activity_version_desc, 3);
        getTitlebarView().setTitle(R.string.activity_version_desc_text);

        myHandler = new MyHandler(this);
        mUserProcessor = new UserProcessor(myHandler);
        // Unlike AboutUsActivity, which passes null, this request passes the version code, so the
        // reply describes that version.
        mUserProcessor.getVersionInfo("1", visionCode);
        // The view can be bound after the request is sent because the handler was created on the
        // main thread, so replies are handled only after init returns.
        versionText = (TextView) findViewById(R.id.version_desc);
    }

    /**
     * Uses a weak reference so a late reply cannot keep a finished screen alive; such replies are
     * dropped.
     */
    static class MyHandler extends Handler {
        WeakReference<VersionActivity> mActivity;

        MyHandler(VersionActivity activity) {
            mActivity = new WeakReference<VersionActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            VersionActivity activity = mActivity.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case HandlerMsg.MSG_GET_VERSION:
                    if (msg.arg1 == HandlerMsg.ARG_SUCCESS) {
                        try {
                            // A reply that is not a JSONObject or lacks any of these string fields
                            // is caught below and shown as a generic error toast.
                            String success = ((JSONObject) msg.obj).getString("success");
                            String message = ((JSONObject) msg.obj).getString("msg");
                            String date = ((JSONObject) msg.obj).getString("data");

                            if ("true".equals(success)) {
                                activity.parseJsonDate(date);
                            } else {
                                Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            Toast.makeText(activity, "系统异常，请稍后再试", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(activity, "网络错误，请稍后再试", Toast.LENGTH_LONG).show();
                    }
                    break;
                default:
                    break;
            }
        }

    }

    private void parseJsonDate(String data) {

        Logger.e("response information -------" + data.toString());
        versionInfo = JsonUtils.jsonToObject(data, VersionInfo.class);
        // Release notes are shown only when parsing succeeded and the object's string form is not
        // "[]"; otherwise the text view keeps its layout content.
        if (versionInfo != null && !versionInfo.toString().equals("[]")) {
            versionText.setText(versionInfo.getWhatsNews());
        }
    }

}
