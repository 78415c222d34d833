/*
 * Second step of registration: it shows the formatted mobile from the TicketInfo passed in by
 * RegisterMainActivity, runs a 60-second resend countdown, and posts the entered SMS code with the
 * ticket. On confirmation the returned UserInfo is stored in the application's data manager. Two
 * pay-SDK queries then run in sequence, member account and then member detail, and each stores its
 * parsed result before the next step. If both succeed the screen ends with RESULT_OK; a null
 * result from either sends the user to LoginActivity instead. The countdown Timer is shared by
 * requestCode, its tasks and onDestroy.
 */
package com.veltezo.finance.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.veltezo.finance.R;
import com.veltezo.finance.app.BaseActivity;
import com.veltezo.finance.app.IApplication;
import com.veltezo.finance.app.http.JsonUtils;
import com.veltezo.finance.app.http.VFinHttpClient;
import com.veltezo.finance.app.http.VFinResponseHandler;
import com.veltezo.finance.bean.AccountInfo;
import com.veltezo.finance.bean.MemberDetail;
import com.veltezo.finance.bean.ResultCodeInfo;
import com.veltezo.finance.bean.TicketInfo;
import com.veltezo.finance.bean.UserInfo;
import com.veltezo.finance.utils.Utils;
import com.veltezo.ofa.httpclient.RequestParams;
import com.veltezo.ofa.log.Logger;
import com.veltezo.ofa.ui.BaseTextWatcher;
import com.veltezo.paysdk.VFPayListener;
import com.veltezo.paysdk.VFPayParam;
import com.veltezo.paysdk.VFPaySdk;
import com.veltezo.paysdk.VFQueryTypeEnum;
import com.veltezo.paysdk.VFSDKResultModel;
import com.veltezo.paysdk.http.ResponseError;

import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.json.JSONObject;

public class RegisterCodeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Extra key under which the caller puts the Serializable TicketInfo; RegisterMainActivity uses
     * this constant when it starts this screen.
     */
    public static final String KEY_TICKET_INFO = "info";
    /**
     * Seconds left before the code can be re-requested. It is decremented on the Timer thread and
     * read back on the UI thread for the button label.
     */
    private int mResidueTime = 60;
    /**
     * Ticket and mobile from the previous screen. init, resendSms and submitRegisterCode all
     * dereference it, so the extra must be present.
     */
    private TicketInfo info;
    private TextView tvPhoneLable;
    private EditText etCode;
    private Button btnGetCode;
    private Button btnSubmit;
    /**
     * Countdown timer. requestCode replaces it, and it is cancelled on restart, when it reaches
     * zero and in onDestroy.
     */
    private Timer mTimer;

    @Override
    public void getIntentData(Bundle savedInstanceState, Intent intent) {
        info = (TicketInfo)getIntent().getSerializableExtra(KEY_TICKET_INFO);
    }

    @Override
    public void init(Bundle bundle) {
            setContentView(R.layout.activity_register_code, 3);
            getTitlebarView().setTitle(R.string.activity_title_set_code_text);

            tvPhoneLable = (TextView)findViewById(R.id.tv_phone_lable);
            etCode = (EditText)findViewById(R.id.et_code);
            btnGetCode = (Button)findViewById(R.id.btn_get_code);
            btnSubmit = (Button)findViewById(R.id.btn_submit);

            // Utils.changePhone formats the mobile only for this hint; resendSms still sends the
            // raw value from info.
            tvPhoneLable.setText("请输入手机" + Utils.changePhone(info.getMobile()) + "收到的短信验证码.");

            btnGetCode.setOnClickListener(this);
            btnSubmit.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        // First load starts only the countdown and sends no request; only resendSms posts one.
        requestCode();
    }

    @Override
    public void setEventListener() {
        etCode.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Submit becomes enabled as soon as any character is typed and is disabled when
                // the field is emptied.
                btnSubmit.setEnabled(etCode.getText().length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                String charText = s.toString();
                // Strips one leading space or dot, or else one trailing space. Editing the
                // Editable fires this watcher again, so runs are removed one character per pass.
                // For example, "  1234 " becomes " 1234 ", then "1234 ", then "1234".
                if (charText != null && charText.startsWith(" ") || charText.startsWith(".")) {
                    s.delete(0, 1);
                } else if (charText != null && charText.endsWith(" ")) {
                    s.delete(charText.length() - 1, charText.length());
                }

            }
        });

    }

    /**
     * 请求验证码
     */
    private void requestCode() {
        // Submit stays disabled until the user types again, because the text watcher re-enables it
        // on any change.
        btnSubmit.setEnabled(false);
        // Cancelling any earlier timer before replacing it keeps two countdowns from decrementing
        // mResidueTime at the same time.
        if (mTimer != null) {
            mTimer.cancel();
        }
        mResidueTime = 60;
        mTimer = new Timer();
        // Fires at once and then every 1000 ms on the Timer's own thread, so view changes go
        // through runOnUiThread. Starting from 60, the first tick shows 59. The sixtieth tick
        // reaches 0, resets the count to 60 and stops the timer.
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
                            // At zero, submit is disabled and the button goes back to black with
                            // the retry label.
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_get_code:
                // Clearing the field also disables submit through the text watcher before the new
                // countdown starts.
                etCode.setText("");
                // 重新获取验证码
                resendSms();
                // resendSms posts asynchronously, so the countdown starts at once without waiting
                // for the response.
                requestCode();
                break;
            case R.id.btn_submit:
                //提交验证码
                submitRegisterCode();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so no further ticks post view updates after the activity is
        // destroyed.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    /**
     * 重新获取验证码
     */
    private void resendSms() {
        showLoadingDialog();
        RequestParams params = new RequestParams();
        params.put("mobile", info.getMobile());
        params.put("ticket", info.getTicket());
        // Sends the original ticket and mobile. A successful response matters only when it parses
        // to null, which is reported as a failure.
        VFinHttpClient.getInstance().post("https://pay.wallet.example/mwallet/user/resendMessage.htm", params, new VFinResponseHandler<ResultCodeInfo>(ResultCodeInfo.class) {

            @Override
            public void onSuccess(int statusCode, Header[] headers, ResultCodeInfo responseBean, JSONObject response) {
                dismissLoadingDialog();
                if (responseBean == null) {
                    showShortToast("获取短信验证码失败!");
                }
            }

            @Override
            public void onError(int statusCode, Header[] headers, ResponseError error) {
                dismissLoadingDialog();
                // Falls back to the generic failure text when the server error carries no message.
                if (!TextUtils.isEmpty(error.getMessage())) {
                    showShortToast(error.getMessage());
                } else {
                    showShortToast("获取短信验证码失败!");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                dismissLoadingDialog();
                showShortToast("网络链接超时!");
            }
        });
    }

    /**
     * 提交验证码
     */
    public void submitRegisterCode() {

        // Trimmed codes of three characters or fewer are rejected locally. For example, "123"
        // shows the hint, while "1234" is posted.
        if (etCode.getText().toString().trim().length() <= 3) {
            showShortToast("请输入正确的验证码!");
            return;
        } else {
        showLoadingDialog();
        RequestParams params = new RequestParams();
        params.put("msgcode", etCode.getText().toString().trim());
        params.put("ticket", info.getTicket());
        // Posts the code with the ticket obtained at the apply step; the response body is bound to
        // UserInfo.
        VFinHttpClient.getInstance().post("https://pay.wallet.example/mwallet/register/confirm.htm", params, new VFinResponseHandler<UserInfo>(UserInfo.class) {

            @Override
            public void onSuccess(int statusCode, Header[] headers, UserInfo responseBean, JSONObject response) {
                dismissLoadingDialog();
                Logger.e("responseBean received");
                // Stored before the query because queryMemberAccount reads the user back from the
                // data manager to get the uid and token.
                IApplication.getInstance().getDataManager().setUserInfo(responseBean);
                // 查询绑定维金账号
                queryMemberAccount();
            }

            @Override
            public void onError(int statusCode, Header[] headers, ResponseError error) {
                dismissLoadingDialog();
                showShortToast(error.getMessage());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                dismissLoadingDialog();
                showShortToast("网络链接超时!");
            }
        });
        }
    }

    /**
     * 查询绑定维金账号
     */
    private void queryMemberAccount() {
        // If no user is stored, the SDK call goes out with only the query type set.
        UserInfo userInfo = IApplication.getInstance().getDataManager().getUserInfo();
        VFPayParam param = new VFPayParam();
        if (userInfo != null) {
            Logger.d("userInfo: --->" + userInfo.toString());
            param.setUserId(userInfo.getUid());
            param.setToken(userInfo.getToken());
        }
        param.setQueryType(VFQueryTypeEnum.QUERY_MEMBER.getQueryType());

        VFPaySdk.VFMemberAccount(RegisterCodeActivity.this, param, null, new VFPayListener() {

            @Override
            public void onFinished(VFSDKResultModel resultModel) {
                // A JSON result means the account query succeeded: its AccountInfo is stored and
                // the detail query follows. Otherwise registration falls back to the login screen.
                if (resultModel.getJsonResult() != null) {
                    AccountInfo accountInfo = JsonUtils.jsonToObject(resultModel.getJsonResult().toString(), AccountInfo.class);
                    IApplication.getInstance().getDataManager().setAccountInfo(accountInfo);
                    queryMemberDetails();
                } else {
                    Intent intent = new Intent(RegisterCodeActivity.this, LoginActivity.class);
                    startActivity(intent);
                    commonFinish();
                }
            }
        });
    }

    /**
     * 查询绑定维金账号详情
     */
    private void queryMemberDetails() {
        UserInfo userInfo = IApplication.getInstance().getDataManager().getUserInfo();
        VFPayParam param = new VFPayParam();
        if (userInfo != null) {
            Logger.d("userInfo: --->" + userInfo.toString());
            param.setUserId(userInfo.getUid());
            param.setToken(userInfo.getToken());
        }
        param.setQueryType(VFQueryTypeEnum.QUERY_MEMBER_DETAIL.getQueryType());

        VFPaySdk.VFMemberDetail(RegisterCodeActivity.this, param, null, new VFPayListener() {

            @Override
            public void onFinished(VFSDKResultModel resultModel) {
                if (resultModel.getJsonResult() != null) {
                    MemberDetail memberDetail = JsonUtils.jsonToObject(resultModel.getJsonResult().toString(), MemberDetail.class);
                    IApplication.getInstance().getDataManager().setMemberDetail(memberDetail);
                    // This RESULT_OK is what lets RegisterMainActivity finish as well, through its
                    // onActivityResult.
                    setResult(RESULT_OK);
                    commonFinish();
                } else {
                    Intent intent = new Intent(RegisterCodeActivity.this, LoginActivity.class);
                    startActivity(intent);
                    commonFinish();
                }
            }
        });
    }

}
