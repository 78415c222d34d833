/*
 * Binds a mobile number to the logged-in account in two server steps. The get-code button
 * validates the number, posts it to applySetMobile.htm and starts a 60-second countdown. The
 * submit button then posts the ticket from that reply, together with the typed SMS code, to
 * confirmSetMobile.htm. mTicket is the only state carried from the first request to the second,
 * and the code field stays disabled until a code has been requested. On a positive status the new
 * token is saved into the shared user info and the screen finishes with RESULT_OK.
 */
package com.veltezo.finance.activity.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.veltezo.finance.R;
import com.veltezo.finance.app.BaseActivity;
import com.veltezo.finance.app.IApplication;
import com.veltezo.finance.app.http.VFinHttpClient;
import com.veltezo.finance.app.http.VFinResponseHandler;
import com.veltezo.finance.bean.ResultCodeInfo;
import com.veltezo.finance.bean.UserInfo;
import com.veltezo.ofa.httpclient.RequestParams;
import com.veltezo.ofa.log.Logger;
import com.veltezo.ofa.ui.BaseTextWatcher;
import com.veltezo.paysdk.http.ResponseError;

import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * bind mobile activity
 */
public class BindMobileActivity extends BaseActivity implements View.OnClickListener {

    private EditText etMobile;
    private EditText etCode;
    private Button btnGetCode;
    private Button btnSubmit;
    /**
     * Seconds left in the resend countdown. The timer thread decrements it, the UI thread reads it
     * for the button label, and requestCode resets it to 60.
     */
    private int mResidueTime = 60;
    /**
     * A fresh Timer is built for each code request because a cancelled java.util.Timer can't be
     * rescheduled; onDestroy cancels it so the ticks stop with the screen.
     */
    private Timer mTimer;
    /**
     * Holds the ticket from the applySetMobile reply, which is sent back with the SMS code in
     * bindMobile. A later reply with no ticket leaves the previous value in place.
     */
    private String mTicket = "";
    // a valid mobile number must be longer than this
    private static final int MOBILE_LIENGTH = 10;

    @Override
    public void init(Bundle bundle) {
        setContentView(R.layout.activity_bind_mobile, 3);
        getTitlebarView().setTitle(R.string.activity_title_bind_mobile_text);
        initWidget();
    }

    private void initWidget() {
        etMobile = (EditText) findViewById(R.id.et_mobile);
        etCode = (EditText) findViewById(R.id.et_code);
        btnGetCode = (Button) findViewById(R.id.btn_get_code);
        btnSubmit = (Button) findViewById(R.id.btn_submit);

        // Stays disabled until a get-code click passes validation, so no code can be typed before
        // one has been requested.
        etCode.setEnabled(false);
        etCode.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recomputed on every edit, so clearing the field, as onClick does before each new
                // request, turns submit off again.
                btnSubmit.setEnabled(etCode.getText().length() > 0);
            }

        });
        btnGetCode.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);

    }

    /**
     * The TimerTask runs on the timer's own thread with no initial delay and a 1000 ms period. The
     * first tick at 0 ms shows 59, and the 60th tick, about 59 s later, reaches 0; there the count
     * is reset, the timer cancelled, submit disabled and the resend label restored. Widget changes
     * go through runOnUiThread because views can't be touched from the timer thread.
     */
    private void requestCode() {
        btnSubmit.setEnabled(false);
        // Cancels any running countdown first so two tasks never decrement the same counter.
        if (mTimer != null) {
            mTimer.cancel();
        }
        mResidueTime = 60;
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mResidueTime--;
                if (mResidueTime == 0) {
                    mResidueTime = 60;
                    mTimer.cancel();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            btnSubmit.setEnabled(false);
                            btnGetCode.setTextColor(getResources().getColor(R.color.black));
                            btnGetCode.setText("重新获取");
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            btnGetCode.setTextColor(getResources().getColor(R.color.text_hint_color));
                            btnGetCode.setText(mResidueTime + "秒后重发");
                        }
                    });

                }
            }
        }, 0, 1000);
    }

    @Override
    protected void onDestroy() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_get_code:
                // The number is checked after trimming. Empty input gives one toast and 10
                // characters or fewer give another, so an 11-digit number passes while a 10-digit
                // one is rejected.
                if (TextUtils.isEmpty(etMobile.getText().toString().trim())) {
                    showShortToast("请输入手机号!");
                } else if (etMobile.getText().toString().trim().length() <= MOBILE_LIENGTH) {
                    showShortToast("请输入11位手机号码!");
                } else {
                    // The field is enabled and cleared, which also disables submit through the
                    // watcher, before the request is sent and the countdown begins.
                    etCode.setEnabled(true);
                    etCode.setText("");
                    retransSms();
                    requestCode();
                }

                break;
            case R.id.btn_submit:
                // 提交
                bindMobile();
                break;
            default:
                break;
        }
    }

    // request sms verification code for binding mobile
    private void retransSms() {
        // The loading dialog shown here is dismissed in each of the three callbacks.
        showLoadingDialog();
        UserInfo userInfo = IApplication.getInstance().getDataManager().getUserInfo();
        RequestParams params = new RequestParams();
        // uid and token are sent only when a user is stored; the mobile is always sent.
        if (null != userInfo) {
            params.put("uid", userInfo.getUid());
            params.put("token", userInfo.getToken());
            Logger.d("userInfo: --->" + userInfo.toString());
        }
        params.put("mobile", etMobile.getText().toString().trim());
        VFinHttpClient.getInstance().post("https://pay.example/mwallet/user/applySetMobile.htm", params,
                new VFinResponseHandler<ResultCodeInfo>(ResultCodeInfo.class) {

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        dismissLoadingDialog();
                        showShortToast("网络链接超时!");
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, ResultCodeInfo responseBean,
                            JSONObject response) {
                        dismissLoadingDialog();
                        if (null != responseBean) {
                            // Success with an empty ticket is treated as failure: a toast is shown
                            // and mTicket keeps its earlier value. A null bean shows nothing at
                            // all.
                            if (!TextUtils.isEmpty(responseBean.getTicket())) {
                                mTicket = responseBean.getTicket();
                            } else {
                                showShortToast("获取短信验证码失败!");
                            }
                        }
                    }

                    @Override
                    public void onError(int statusCode, Header[] headers, ResponseError error) {
                        dismissLoadingDialog();
                        if (!TextUtils.isEmpty(error.getMessage())) {
                            showShortToast(error.getMessage());
                        } else {
                            showShortToast("获取短信验证码失败!");
                        }
                    }
                });
    }

    // bind mobile request
    private void bindMobile() {
        // Codes of three characters or fewer are rejected locally, so "123" fails and "1234" goes
        // to the server.
        if (etCode.getText().toString().trim().length() <= 3) {
            showShortToast("请输入正确的验证码!");
        } else {
            showLoadingDialog();
            UserInfo userInfo = IApplication.getInstance().getDataManager().getUserInfo();
            RequestParams params = new RequestParams();
            if (null != userInfo) {
                Logger.d("userInfo: --->" + userInfo.toString());
                params.put("uid", userInfo.getUid());
                params.put("token", userInfo.getToken());
            }

            params.put("ticket", mTicket);
            params.put("msgcode", etCode.getText().toString().trim());
            VFinHttpClient.getInstance().post("https://pay.example/mwallet/user/confirmSetMobile.htm", params,
                    new VFinResponseHandler<ResultCodeInfo>(ResultCodeInfo.class) {

                        @Override
                        public void onFailure(int statusCode, Header[] headers, String responseString,
                                Throwable throwable) {
                            dismissLoadingDialog();
                            showShortToast("网络链接超时!");
                        }

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, ResultCodeInfo responseBean,
                                JSONObject response) {
                            dismissLoadingDialog();
                            if (null != responseBean) {
                                // A status above zero replaces the stored user's token with the
                                // one from the reply and writes the user info back. The screen
                                // then finishes with RESULT_OK, which LoginActivity uses to
                                // continue its login chain. Zero or below shows a toast and keeps
                                // the screen open.
                                if (responseBean.getStatus() > 0) {
                                    UserInfo userInfo = IApplication.getInstance().getDataManager().getUserInfo();
                                    userInfo.setToken(responseBean.getToken());
                                    IApplication.getInstance().getDataManager().setUserInfo(userInfo);
                                    setResult(RESULT_OK);
                                    commonFinish();
                                } else {
                                    showShortToast("会员认证信息重复");
                                }
                            }
                        }

                        @Override
                        public void onError(int statusCode, Header[] headers, ResponseError error) {
                            dismissLoadingDialog();
                            showShortToast(error.getMessage());
                        }
                    });

        }
    }

}
