/*
 * Splash screen that waits 1.5 seconds on a worker thread and then routes the user. On a first
 * launch it clears the isFirstLaunch flag and shows the guide; on any later launch it calls
 * doStart. doStart sends a user with a stored valid login to gesture unlock, and everyone else
 * straight to HomeActivity as logged out. onActivityResult continues by request code: the guide
 * leads to doStart, a successful unlock or login opens HomeActivity as logged in, and an unlock
 * that asks for login opens LoginActivity.
 */
package com.veltezo.finance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.veltezo.finance.R;
import com.veltezo.finance.activity.login.LoginActivity;
import com.veltezo.finance.activity.welcome.UserGuideActivity;
import com.veltezo.finance.app.BaseActivity;
import com.veltezo.finance.bean.UserInfo;
import com.veltezo.finance.common.Constants.HandlerMsg;
import com.veltezo.finance.pattern.UnlockGesturePwdActivity;
import com.veltezo.ofa.utils.SharedPreferenceUtil;

public class WelcomeActivity extends BaseActivity {

    @Override
    public void init(Bundle savedInstanceState) {

        setContentView(R.layout.activity_welcome);

        new Thread(new Runnable() {
            @Override
            public void run() {
                // The flag is cleared before the guide starts, so the guide shows on one launch
                // only, even if it is left early.
                SystemClock.sleep(1500);
                boolean isFirst = SharedPreferenceUtil.getBooleanValueFromSP(getPackageName(),
                        "isFirstLaunch", true);
                if (isFirst) {
                    SharedPreferenceUtil.setBooleanDataIntoSP(getPackageName(),
                            "isFirstLaunch", false);
                    Intent intent = new Intent(WelcomeActivity.this,
                            UserGuideActivity.class);
                    startActivityForResult(intent, HandlerMsg.MSG_SHOW_GUIDE);
                    overridePendingTransition(R.anim.tran_next_in,
                            R.anim.tran_next_out);
                } else {
                    doStart();
                }
            }
        }).start();


    }

    private void doStart() {
        // Null when there is no valid stored user, which sends the user to HomeActivity without
        // unlock.
        UserInfo uInfo = UserInfo.getLastValidUserInfo();
        if (uInfo != null) {
            Intent intent = new Intent(this, UnlockGesturePwdActivity.class);
            startActivityForResult(intent, HandlerMsg.MSG_UNLOCK_GESTURE);
            overridePendingTransition(R.anim.tran_next_in,
                    R.anim.tran_next_out);
        } else {
            Intent intent = new Intent(WelcomeActivity.this, HomeActivity.class);
            intent.putExtra("isLogin", false);
            startActivity(intent);
            overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 引导页返回
        if (requestCode == HandlerMsg.MSG_SHOW_GUIDE) {
            doStart();
        }
        // 登录页返回
        if(requestCode == HandlerMsg.MSG_LOGIN) {
            // The splash finishes whatever the login result; cancelling login closes it without
            // opening HomeActivity.
            if (resultCode == RESULT_OK) {
                Intent intent = new Intent(this, HomeActivity.class);
                intent.putExtra("isLogin", true);
                startActivity(intent);
            }
            finish();
        }
        // 手势解锁页返回
        if (requestCode == HandlerMsg.MSG_UNLOCK_GESTURE) {
            if (resultCode == RESULT_OK) {
                Intent intent = new Intent(WelcomeActivity.this, HomeActivity.class);
                intent.putExtra("isLogin", true);
                startActivity(intent);
                finish();
              }else if (data != null && data.getBooleanExtra("needLogin", false)) {
                String username = data.getStringExtra("userName");
                Intent intent = new Intent(WelcomeActivity.this, LoginActivity.class);
                if (!TextUtils.isEmpty(username)) {
                    intent.putExtra("userName", username);
                }
                startActivityForResult(intent, HandlerMsg.MSG_LOGIN);
             } else {
                finish();
            }
        }

    }

    @Override
    public void onBackPressed() {
        // do nothing
    }

}
