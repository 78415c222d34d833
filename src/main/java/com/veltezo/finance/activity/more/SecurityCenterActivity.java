/*
 * Settings screen that adds an about button to the title bar, opens the gesture-password reset
 * screen, starts the pay SDK's pay-password recovery flow, and logs the user out after
 * confirmation. Logout posts the session id plus the user's uid and token to the server. It then
 * clears local user data and session cookies at once. Only a positive status in the reply sends
 * the user to the login screen in a fresh task. User info comes from the application's data
 * manager and the session id from shared preferences.
 */
package com.veltezo.finance.activity.more;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.veltezo.finance.R;
import com.veltezo.finance.activity.login.LoginActivity;
import com.veltezo.finance.activity.welcome.AboutUsActivity;
import com.veltezo.finance.app.BaseActivity;
import com.veltezo.finance.app.IApplication;
import com.veltezo.finance.app.http.VFinHttpClient;
import com.veltezo.finance.app.http.VFinResponseHandler;
import com.veltezo.finance.bean.ResultCodeInfo;
import com.veltezo.finance.bean.UserInfo;
import com.veltezo.finance.common.UserLocalStorage;
import com.veltezo.finance.pattern.CreateGesturePwdActivity;
import com.veltezo.finance.pattern.ResetGesturePwdActivity;
import com.veltezo.finance.utils.MyAlertDialogUtils;
import com.veltezo.ofa.httpclient.RequestParams;
import com.veltezo.ofa.utils.SharedPreferenceUtil;
import com.veltezo.paysdk.VFPayCodeEnum;
import com.veltezo.paysdk.VFPayListener;
import com.veltezo.paysdk.VFPayParam;
import com.veltezo.paysdk.VFPaySdk;
import com.veltezo.paysdk.VFSDKResultModel;
import com.veltezo.paysdk.VFTradeTypeEnum;
import com.veltezo.paysdk.http.ResponseError;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 安全中心页
 */
public class SecurityCenterActivity extends BaseActivity implements View.OnClickListener {

    private View layAmendGesturePwd;

    private View mLogout;

    private String mMobile;

    private MyAlertDialogUtils mDialog;

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_security_center, 3);
        getTitlebarView().setTitle(R.string.activity_title_seeting_text);

        // The button is built in code and attached to the title bar: width and height come from
        // dimension resources, and it is pinned right and vertically centered with a 10-pixel
        // right margin.
        Button mAboutBTn = new Button(this);
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
                getResources().getDimensionPixelSize(R.dimen.add_layout_width),
                getResources().getDimensionPixelSize(R.dimen.add_layout_height));
        p.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        p.addRule(RelativeLayout.CENTER_VERTICAL);
        p.setMargins(0, 0, 10, 0);
        mAboutBTn.setText("关于");
        mAboutBTn.setTextSize(16);
        mAboutBTn.setTextColor(Color.parseColor("#666666"));
        mAboutBTn.setBackgroundColor(Color.parseColor("#ffffff"));
        mAboutBTn.setLayoutParams(p);
        getTitlebarView().addView(mAboutBTn);
        // Opens AboutUsActivity from the welcome package.
        mAboutBTn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(SecurityCenterActivity.this, AboutUsActivity.class);
                startActivity(intent);
            }
        });
        layAmendGesturePwd = findViewById(R.id.layout_amend_gesture_pwd);
        mLogout = findViewById(R.id.btn_logout);
        mLogout.setOnClickListener(this);
        mMobile = UserLocalStorage.getInstance().getMobile();
        // This row has its own listener, so its clicks open ResetGesturePwdActivity with an empty
        // flag and never reach the activity's onClick.
        layAmendGesturePwd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(SecurityCenterActivity.this, ResetGesturePwdActivity.class);
                intent.putExtra("flag", "");
                startActivity(intent);

            }
        });
    }

    /**
     * Receives clicks only from views that registered this activity as their listener; in init
     * that is the logout button.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.layout_amend_gesture_pwd:
                Intent intent = new Intent(this, CreateGesturePwdActivity.class);
                intent.putExtra("flag", "");
                startActivity(intent);
                break;
            case R.id.layout_found_pay_pwd:

                // A null user info means nobody is logged in, so a toast asks the user to log in
                // instead of launching the SDK.
                UserInfo userInfo = IApplication.getInstance().getDataManager()
                        .getUserInfo();
                VFPayParam param = new VFPayParam();
                if (userInfo != null) {
                    param.setUserId(userInfo.getUid());
                    param.setToken(userInfo.getToken());
                    param.setTradeType(VFTradeTypeEnum.FOUNDPAYPWD.getTradeType());
                    // Uses the uid, token and FOUNDPAYPWD trade type set above; the result arrives
                    // asynchronously in onFinished.
                    VFPaySdk.VFFoundPayPwd(this, param, null, new VFPayListener() {

                        @Override
                        public void onFinished(VFSDKResultModel resultModel) {
                            // Both outcomes show the SDK's message; a null result shows nothing.
                            if (resultModel != null && resultModel.getResultCode() == VFPayCodeEnum.OK.getPayCode()) {
                                showShortToast(resultModel.getMessage());
                            } else if (resultModel != null) {
                                showShortToast(resultModel.getMessage());
                            }

                        }
                    });
                } else {
                    showShortToast("请先登录!");

                }
                break;
            case R.id.btn_logout:
                showLogoutDialog();

            default:
                break;
        }
    }

    /**
     * The confirm button closes this dialog before starting logout, so only the loading dialog is
     * on screen during the request.
     */
    private void showLogoutDialog() {
        mDialog = MyAlertDialogUtils.getInstance(SecurityCenterActivity.this, null, "你确定要退出当前账户?", true, "确定",
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                        loginOut();
                    }
                }, true);
        mDialog.showDialog();

    }

    /**
     * Sends the logout request and, without waiting for its reply, wipes the data manager's user
     * data and the session cookies. The reply only decides whether to go to login or show an error
     * toast.
     */
    private void loginOut() {
        showLoadingDialog();
        UserInfo userInfo = IApplication.getInstance().getDataManager().getUserInfo();
        // 设置请求参数
        RequestParams params = new RequestParams();
        // A missing session id is sent as "0" by getSessionID; uid and token are added only when
        // user info exists.
        params.put("veltezoSession", getSessionID());
        if (userInfo != null) {
            params.put("uid", userInfo.getUid());
            params.put("token", userInfo.getToken());
        }
        VFinHttpClient.getInstance().post("https://pay.wallet.example/mwallet/login/loginout.htm", params,
                new VFinResponseHandler<ResultCodeInfo>(ResultCodeInfo.class) {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, ResultCodeInfo responseBean,
                            JSONObject response) {
                        dismissLoadingDialog();
                        // Any status above zero counts as success. The new-task and clear-task
                        // flags drop this screen and the rest of the back stack, so Back cannot
                        // return to logged-in pages.
                        if (responseBean != null && responseBean.getStatus() > 0) {
                            Intent intent = new Intent(SecurityCenterActivity.this, LoginActivity.class);
                            intent.putExtra("flag", LoginActivity.FLAG_TO_HOME_ACTIVITY_WHEN_LOGIN);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                        }
                    }

                    @Override
                    public void onError(int statusCode, Header[] headers, ResponseError error) {
                        // Each of the three callbacks closes the loading dialog first, so it does
                        // not stay up after a reply or a failure.
                        dismissLoadingDialog();
                        showShortToast(error.getMessage());
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        dismissLoadingDialog();
                        showShortToast(R.string.exception_default);
                    }

                });
        IApplication.getInstance().getDataManager().cleanup();
        // CookieSyncManager.getInstance requires createInstance to have been called first.
        // removeSessionCookie drops cookies without an expiry, and sync flushes the change to
        // storage.
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        CookieSyncManager.getInstance().sync();

    }

    /**
     * Reads the stored session id from the preferences file named after the package, returning "0"
     * when it is null or empty.
     */
    private String getSessionID() {
        String sessionId = SharedPreferenceUtil.getStringValueFromSP(getPackageName(),
                "veltezo_session_id");
        if (TextUtils.isEmpty(sessionId)) {
            sessionId = "0";
        }
        return sessionId;
    }

}
