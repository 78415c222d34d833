/*
 * Shows the SMS code entry screen for a payment flow. On setup it puts the stored mobile number
 * into the prompt, wires the code field and both buttons, and starts the 60-second resend
 * countdown at once. The get-code button picks a resend endpoint from the trade type in
 * SDKDataManager's parameters and posts uid, token and the stored ticket. On success it replaces
 * the stored apply info, so later resends carry the newest ticket. The countdown runs on a
 * java.util.Timer thread and posts each label change back to the UI thread; submitting a code of
 * four or more characters hands it to the activity listener as event 107.
 */
package com.veltezo.paysdk.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.veltezo.ofa.httpclient.RequestParams;
import com.veltezo.ofa.log.Logger;
import com.veltezo.ofa.ui.BaseTextWatcher;
import com.veltezo.paysdk.R;
import com.veltezo.paysdk.VFPayParam;
import com.veltezo.paysdk.VFTradeTypeEnum;
import com.veltezo.paysdk.bean.ApplyResultInfo;
import com.veltezo.paysdk.core.Constants;
import com.veltezo.paysdk.http.ResponseError;
import com.veltezo.paysdk.http.VFinHttpClient;
import com.veltezo.paysdk.http.VFinResponseHandler;
import com.veltezo.paysdk.manager.SDKDataManager;
import com.veltezo.paysdk.utils.Utils;

import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 发送短信获取验证码的界面
 */
public class VFSmsVerificationActivity extends EngineActivity {

    /**
     * Event code sent to the activity listener with a Bundle whose "msgCode" holds the trimmed
     * code.
     */
    public static final int SendSmsConfirm = 107;

    private TextView tvPhoneLable;

    private EditText etCode;

    private Button btnGetCode;

    private Button btnSubmit;

    /**
     * 短信剩余发送时间
     */
    private int mResidueTime = 60;

    /**
     * Current countdown timer; each restart replaces it, and it is cancelled on destroy so it
     * stops ticking once the activity is gone.
     */
    private Timer mTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the base onCreate runs, so its views exist for any lookup made
        // during that call.
        setContentView(R.layout.vf_sdk_activity_sms_verification);

        super.onCreate(savedInstanceState);
    }

    /**
     * 初始化控件
     */
    @Override
    public void initWidget() {
        tvPhoneLable = (TextView) findViewById(R.id.tv_phone_lable);
        etCode = (EditText) findViewById(R.id.et_code);
        btnGetCode = (Button) findViewById(R.id.btn_get_code);
        btnSubmit = (Button) findViewById(R.id.btn_submit);

        // Mobile number stored earlier in the flow; Utils.changePhone formats it for display, and
        // an empty value falls back to a prompt without a number.
        String mobile = SDKDataManager.getInstance().getMobile();

        if (!TextUtils.isEmpty(mobile)) {
            tvPhoneLable.setText("请输入手机" + Utils.changePhone(mobile) + "收到的短信验证码");
        } else {
            tvPhoneLable.setText("请输入手机收到的短信验证码");
        }

        etCode.addTextChangedListener(new BaseTextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty content enables submit, and clearing the field, as the get-code
                // button does, disables it again.
                int textLength = etCode.getText().length();
                btnSubmit.setEnabled(textLength > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                String charText = s.toString();

                // Removes one leading space, or failing that one trailing space, per call; because
                // editing s fires the watcher again, a run of spaces is stripped one at a time
                // until none is left at either end.
                if (charText != null && charText.startsWith(" ")) {
                    s.delete(0, 1);
                } else if (charText != null && charText.endsWith(" ")) {
                    s.delete(charText.length() - 1, charText.length());
                }
            }
        });

        // Both buttons share one listener class that branches on the clicked view's id.
        btnGetCode.setOnClickListener(new VerifyListener());
        btnSubmit.setOnClickListener(new VerifyListener());

        // Only the countdown starts here; no resend request is made on entry.
        requestCode();
    }

    /**
     *  开始重发倒计时
     */
    private void requestCode() {

        // Submit stays disabled until the next edit of the code field enables it again.
        btnSubmit.setEnabled(false);
        // A running timer is cancelled before a new one is made, but mResidueTime is not reset
        // here. Restarting mid-countdown therefore continues from the current value, while a
        // finished countdown has already put it back to 60.
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new Timer();
        // With delay 0 and period 1000 ms, the first tick runs at once and shows 59, and the 60th
        // tick, about 59 seconds later, reaches 0.
        mTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                // Runs on the Timer thread, so view changes go through runOnUiThread; the inner
                // runnables read mResidueTime only when they run.
                mResidueTime--;
                // At 0 the counter is reset for the next round, the timer stops itself, and the
                // button shows a retry label in the normal colour.
                if (mResidueTime == 0) {
                    mResidueTime = 60;
                    mTimer.cancel();
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            btnGetCode.setTextColor(getResources().getColor(R.color.vf_sdk_black));
                            btnGetCode.setText("重新获取");
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            btnGetCode.setTextColor(getResources().getColor(R.color.vf_sdk_text_hint_color));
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

    /**
     * 返回键处理
     * 
     * @param v 点击的View对象
     */
    public void ActionBack(View v) {
        // Shows the same prompt dialog as the hardware back key instead of closing directly.
        Utils.showPromptDialog(this);
    }

    /**
     * 发送短信验证码
     * 
     * @param url 请求地址
     */
    private void resendSms(String url) {
        // Progress is shown here and hidden in each of the three callbacks.
        showProgress();
        final VFPayParam mParam = SDKDataManager.getInstance().getParam();
        final ApplyResultInfo applyResultInfo = SDKDataManager.getInstance().getApplyInfo();

        VFinHttpClient httpClient = VFinHttpClient.getInstance();
        RequestParams params = new RequestParams();
        params.put("uid", mParam.getUserId());
        params.put("token", mParam.getToken());
        // A missing or empty ticket is sent as an empty string, so the key is always present.
        if (!TextUtils.isEmpty(applyResultInfo.getTicket())) {
            Logger.e("ticket: -->" + applyResultInfo.getTicket());
            params.put("ticket", applyResultInfo.getTicket());
        } else {
            params.put("ticket", "");
        }
        httpClient.post(this, url, params, new VFinResponseHandler<ApplyResultInfo>(ApplyResultInfo.class) {

            @Override
            public void onSuccess(int statusCode, Header[] headers, ApplyResultInfo responseBean, JSONObject response) {
                hideProgress();
                if (responseBean != null) {
                    // Replacing the stored apply info means the next resend posts the ticket from
                    // this response.
                    SDKDataManager.getInstance().setApplyInfo(responseBean);
                } else {
                    showShortToast("获取短信验证码失败!");
                }
            }

            @Override
            public void onError(int statusCode, Header[] headers, ResponseError error) {
                hideProgress();
                showShortToast(error.getMessage());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                hideProgress();
                showShortToast(R.string.vf_sdk_network_error);
            }
        });

    }

    /**
     * 重发实名认证短信
     */
    private void resentRealNameSms() {
        // Same request and handling as resendSms, but it always posts to the real-name SMS
        // endpoint.
        showProgress();
        final VFPayParam mParam = SDKDataManager.getInstance().getParam();
        final ApplyResultInfo applyResultInfo = SDKDataManager.getInstance().getApplyInfo();

        VFinHttpClient httpClient = VFinHttpClient.getInstance();
        RequestParams params = new RequestParams();
        params.put("uid", mParam.getUserId());
        params.put("token", mParam.getToken());
        if (!TextUtils.isEmpty(applyResultInfo.getTicket())) {
            Logger.e("ticket实名认证: -->" + applyResultInfo.getTicket());
            params.put("ticket", applyResultInfo.getTicket());
        } else {
            params.put("ticket", "");
        }
        httpClient.post(this, Constants.VFResentRealNameSms, params, new VFinResponseHandler<ApplyResultInfo>(ApplyResultInfo.class) {

            @Override
            public void onSuccess(int statusCode, Header[] headers, ApplyResultInfo responseBean, JSONObject response) {
                hideProgress();
                if (responseBean != null) {
                    SDKDataManager.getInstance().setApplyInfo(responseBean);
                } else {
                    showShortToast("获取短信验证码失败!");
                }
            }

            @Override
            public void onError(int statusCode, Header[] headers, ResponseError error) {
                hideProgress();
                showShortToast(error.getMessage());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                hideProgress();
                showShortToast(R.string.vf_sdk_network_error);
            }
        });

    }

    class VerifyListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btn_get_code) {
                // Clears any typed code, which through the watcher also disables submit.
                etCode.setText("");
                VFPayParam mParam = SDKDataManager.getInstance().getParam();
                // Recharge and payment use resendSms with their own endpoints, and real-name
                // authentication uses its own method. Any other trade type sends no request, yet
                // the countdown below still restarts.
                if (mParam.getTradeType() == VFTradeTypeEnum.RECHARGE.getTradeType()) {
                    resendSms(Constants.VFRechargeResendSms);
                } else if (mParam.getTradeType() == VFTradeTypeEnum.PAYMENT.getTradeType()) {
                    resendSms(Constants.VFPayResendSms);
                }else if (mParam.getTradeType() == VFTradeTypeEnum.AUTHENALNAME.getTradeType()) {
                    resentRealNameSms();
                }
                requestCode();
            } else if (v.getId() == R.id.btn_submit) {
                // The trimmed length must be at least 4: "123" is rejected with a toast, while
                // "1234" is passed on.
                if (etCode.getText().toString().trim().length() <= 3) {
                    showShortToast("请输入正确的验证码!");
                    return;
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("msgCode", etCode.getText().toString().trim());
                    getActivityListener().onEvent(SendSmsConfirm, bundle);
                }
            }

        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by returning true and shows the prompt dialog, so the key alone never
        // finishes the activity; other keys get default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Utils.showPromptDialog(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
