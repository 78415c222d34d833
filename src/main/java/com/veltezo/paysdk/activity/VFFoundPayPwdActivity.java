/*
 * Runs the SMS step of resetting the pay password. It shows the prompt with the stored mobile,
 * starts a 60-second resend countdown as soon as it opens, resends the code on request, and hands
 * the entered code on as event 107. The countdown runs on a java.util.Timer whose task works off
 * the UI thread and posts label changes back through runOnUiThread. Leaving by back or by the
 * header button first asks for confirmation, then clears VFPaySdk.running and closes every screen
 * of the current engine.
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
import com.veltezo.ofa.ui.BaseTextWatcher;
import com.veltezo.paysdk.R;
import com.veltezo.paysdk.VFPayParam;
import com.veltezo.paysdk.VFPaySdk;
import com.veltezo.paysdk.bean.ResultInfo;
import com.veltezo.paysdk.core.Constants;
import com.veltezo.paysdk.http.ResponseError;
import com.veltezo.paysdk.http.VFinHttpClient;
import com.veltezo.paysdk.http.VFinResponseHandler;
import com.veltezo.paysdk.manager.EngineFactory;
import com.veltezo.paysdk.manager.SDKDataManager;
import com.veltezo.paysdk.utils.Utils;
import com.veltezo.paysdk.utils.VFShowDialog;

import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 找回支付密码 - 短信验证: the code texted when the new pay password was applied for. "下一步" hands
 * it to FoundPayPwdVerifySmsTaskImpl under "msgCode"; "重新获取" resends it for the ticket of the
 * reset step (SDKDataManager's ResultInfo).
 */
public class VFFoundPayPwdActivity extends EngineActivity {

    /**
     * Event code sent with the entered code under "msgCode".
     */
    public static final int VerifySmsode = 107;

    private TextView tvPhoneLable;
    private EditText etCode;
    private Button btnGetCode;
    private Button btnSubmit;

    /**
     * 短信剩余发送时间
     */
    private int mResidueTime = 60;
    /**
     * Replaced by each requestCode call; onDestroy cancels whichever timer is current.
     */
    private Timer mTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.vf_sdk_activity_found_pay_pwd);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWidget() {
        tvPhoneLable = (TextView) findViewById(R.id.tv_phone_lable);
        etCode = (EditText) findViewById(R.id.et_code);
        btnGetCode = (Button) findViewById(R.id.btn_get_code);
        btnSubmit = (Button) findViewById(R.id.btn_submit);

        String mobile = SDKDataManager.getInstance().getMobile();
        if (!TextUtils.isEmpty(mobile)) {
            tvPhoneLable.setText("请输入手机" + Utils.changePhone(mobile) + "收到的短信验证码");
        } else {
            tvPhoneLable.setText("请输入手机收到的短信验证码");
        }

        etCode.addTextChangedListener(new BaseTextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Submit is enabled as soon as any character is typed; the click handler still
                // requires more than three.
                btnSubmit.setEnabled(etCode.getText().length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                String charText = s.toString();
                // Removes one leading or trailing space per change. The delete edits s and fires
                // this watcher again, so several pasted spaces are removed one per pass, leading
                // ones first.
                if (charText.startsWith(" ")) {
                    s.delete(0, 1);
                } else if (charText.endsWith(" ")) {
                    s.delete(charText.length() - 1, charText.length());
                }
            }
        });

        btnGetCode.setOnClickListener(new VerifyListener());
        btnSubmit.setOnClickListener(new VerifyListener());

        // The code was sent when the reset was applied for, so the countdown starts at once.
        requestCode();
    }

    /**
     * 开始重发倒计时
     */
    private void requestCode() {
        // Resend stays disabled until the countdown ends; typing re-enables submit through the
        // watcher.
        btnSubmit.setEnabled(false);
        btnGetCode.setEnabled(false);
        mTimer = new Timer();
        // The first run fires at once (delay 0) and then every second, so the label shows 59
        // straight away.
        mTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                mResidueTime--;
                // Trace: starting from 60, the first run shows 59, and the 60th run, about 59 s
                // after the start, reaches 0. It then resets the counter to 60 for the next
                // countdown, cancels this timer and enables resend.
                if (mResidueTime == 0) {
                    mResidueTime = 60;
                    mTimer.cancel();
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            btnGetCode.setEnabled(true);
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

    /**
     * 重发找回支付密码短信
     */
    private void resendSms() {
        // Posts uid, token and the ticket of the stored ResultInfo to the resend endpoint, and on
        // success replaces the stored ResultInfo with the answer.
        showProgress();
        // The session comes from the param that VFPaySdk.start stored for the current call.
        VFPayParam mParam = SDKDataManager.getInstance().getParam();
        ResultInfo resultInfo = SDKDataManager.getInstance().getResultInfo();

        VFinHttpClient httpClient = VFinHttpClient.getInstance();
        RequestParams params = new RequestParams();
        params.put("uid", mParam.getUserId());
        params.put("token", mParam.getToken());
        if (resultInfo != null && !TextUtils.isEmpty(resultInfo.getTicket())) {
            params.put("ticket", resultInfo.getTicket());
        } else {
            // Without a stored ticket, an empty one is sent.
            params.put("ticket", "");
        }
        httpClient.post(this, Constants.VFResendPwdMsg, params, new VFinResponseHandler<ResultInfo>(ResultInfo.class) {

            @Override
            public void onSuccess(int statusCode, Header[] headers, ResultInfo responseBean, JSONObject response) {
                hideProgress();
                // The confirm step reads its ticket from here.
                if (responseBean != null) {
                    SDKDataManager.getInstance().setResultInfo(responseBean);
                } else {
                    // A null parsed body counts as a failed send even though the status was a
                    // success.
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
            // Resend clears the entered code, sends the request and restarts the countdown without
            // waiting for the answer. The button can only be clicked after the previous timer has
            // cancelled itself, so countdowns never overlap.
            if (v.getId() == R.id.btn_get_code) {
                etCode.setText("");
                resendSms();
                requestCode();
            } else if (v.getId() == R.id.btn_submit) {
                // Codes of three characters or fewer are rejected: "123" shows the toast, while
                // "1234" is sent trimmed under "msgCode".
                if (etCode.getText().toString().trim().length() <= 3) {
                    showShortToast("请输入正确的验证码!");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("msgCode", etCode.getText().toString().trim());
                    getActivityListener().onEvent(VerifySmsode, bundle);
                }
            }
        }
    }

    public void ActionBack(View v) {
        showPromptDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showPromptDialog();
            // Back is consumed so the screen stays open until the user confirms leaving.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Giving up closes every screen of the flow and frees the SDK for the next call.
     */
    private void showPromptDialog() {
        final VFShowDialog showDialog = new VFShowDialog(this);
        showDialog.setContent("您确定放弃此操作吗?");
        showDialog.setOKText("确定");
        showDialog.setOnCompleteListener(new VFShowDialog.OnCompleteListener() {

            @Override
            public void onComplete() {
                showDialog.dismiss();
                // Without this reset, later VFPaySdk calls would return at once, because start
                // ignores calls while running is true.
                VFPaySdk.running = false;
                EngineFactory.getCurrentEngine().finishAllActivity();
                overridePendingTransition(R.anim.vf_sdk_tran_pre_in, R.anim.vf_sdk_tran_pre_out);
            }

            @Override
            public void onCancel() {
                showDialog.dismiss();
            }
        });
        showDialog.show();
    }

    @Override
    protected void onDestroy() {
        // Stops the timer thread so it no longer posts label updates to a closed screen.
        mTimer.cancel();
        super.onDestroy();
    }
}
