/*
 * Shows a prompt that the login has expired, with the message taken from the launching intent.
 * Confirm, cancel and back all call logout. logout asks the server to end the session when user
 * info is available, clears the local user and login flag, and finishes the dialog. Confirm and
 * back also bring HomeActivity to the front.
 */
package com.veltezo.finance.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.veltezo.finance.R;
import com.veltezo.finance.app.IApplication;
import com.veltezo.finance.bean.UserInfo;
import com.veltezo.finance.net.http.entity.req.ReqUserLogoutEntity;
import com.veltezo.finance.net.http.request.UserLogoutRequest;
import com.veltezo.finance.utils.CommonUtils;

public class AlertLoginExpireDialog extends Activity {
    private final String tag = "AlertLoginExpireDialog";

    private TextView messageText;

    /**
     * Replaced in onCreate by the login_msg extra before any text is shown.
     */
    private String loginMessage = "登陆信息失效，请重新登录";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alert_logincancel_dialog);
        // Touches outside the dialog do nothing, so the buttons or back are the only ways out, and
        // each of them logs out.
        setFinishOnTouchOutside(false);
        View confirm = findViewById(R.id.btn_confirm);
        messageText = (TextView) findViewById(R.id.tv_description);

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                logout();
                Intent intent = new Intent(AlertLoginExpireDialog.this, HomeActivity.class);
                // CLEAR_TOP with SINGLE_TOP reuses a running HomeActivity and removes the
                // activities stacked above it, instead of starting a second copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("home_index", 0);
                startActivity(intent);
            }

        });

        loginMessage = getIntent().getStringExtra("login_msg");
        messageText.setText(loginMessage);

        View cancel = findViewById(R.id.btn_cancel);
        cancel.setVisibility(View.VISIBLE);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Cancel only logs out and closes; unlike confirm, it opens no other page.
                logout();
            }

        });
    }

    @Override
    public void onBackPressed() {
        logout();
        Intent intent = new Intent(this, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("home_index", 0);
        startActivity(intent);
    }

    final void logout() {
        ReqUserLogoutEntity reqEntity = new ReqUserLogoutEntity();
        UserInfo userInfo = CommonUtils.getUserInfo();
        // The server request needs the stored token and uid, so it is skipped when there is no
        // user info. The local logout below still runs, without waiting for any reply.
        if (userInfo != null) {
            reqEntity.setToken(userInfo.getToken());
            reqEntity.setUid(userInfo.getUid());
            UserLogoutRequest request = new UserLogoutRequest(new LogoutResponseListener(this), tag);
            request.send(reqEntity);
        }

        IApplication.getInstance().getUserManager().clearUser();
        IApplication.getInstance().setLogin(false);

        if (!isFinishing()) {
            finish();
        }
    }
}
