/*
 * First step of registration: it collects nickname, mobile and password and validates them
 * locally. After the user confirms the number in a dialog, it posts them to the apply endpoint.
 * The returned TicketInfo, with the mobile added, is passed to RegisterCodeActivity, started for
 * result, and the mobile is saved to UserLocalStorage. The protocol checkbox drives both the
 * submit button's enabled state and the isCheck flag that nextStep tests. When the code screen
 * returns RESULT_OK, this screen also returns RESULT_OK and finishes.
 */
package com.veltezo.finance.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.veltezo.finance.R;
import com.veltezo.finance.app.BaseActivity;
import com.veltezo.finance.app.http.VFinHttpClient;
import com.veltezo.finance.app.http.VFinResponseHandler;
import com.veltezo.finance.bean.TicketInfo;
import com.veltezo.finance.common.UserLocalStorage;
import com.veltezo.finance.utils.MyAlertDialogUtils;
import com.veltezo.finance.utils.Utils;
import com.veltezo.ofa.httpclient.RequestParams;
import com.veltezo.ofa.ui.BaseTextWatcher;
import com.veltezo.paysdk.http.ResponseError;

import org.apache.http.Header;
import org.json.JSONObject;

public class RegisterMainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Mobiles of this length or shorter are rejected, so at least 11 characters are needed.
     */
    private static final int MOBILE_LIENGTH = 10;
    /**
     * Request code that ties onActivityResult to the RegisterCodeActivity launch.
     */
    private static final int REQUEST_CODE_CODE = 1;
    private EditText etNickName;
    private EditText etPhone;
    private EditText etPassword;
    private Button btnSubmit;
    private CheckBox cbProtocol;
    private String mNickName;
    private String mMobile;
    private String mPassword;
    /**
     * Mirrors the protocol checkbox. It starts true and is changed only by the checkbox listener.
     */
    private boolean isCheck = true;
    private MyAlertDialogUtils mDialog;

    @Override
    public void init(Bundle bundle) {
        setContentView(R.layout.activity_register_main, 3);
        getTitlebarView().setTitle(R.string.activity_title_register_text);

        etNickName = (EditText)findViewById(R.id.et_nick_name);
        etPhone = (EditText)findViewById(R.id.et_phone);
        etPassword = (EditText)findViewById(R.id.et_password);
        btnSubmit = (Button)findViewById(R.id.btn_submit);
        cbProtocol = (CheckBox)findViewById(R.id.cb_protocol);

        btnSubmit.setOnClickListener(this);
        findViewById(R.id.btn_protocol).setOnClickListener(this);

        etNickName.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                String charText = s.toString();
                // Same trimming as the phone field: one leading space or dot, or one trailing
                // space, per pass. It repeats because each deletion fires the watcher again.
                if (charText != null && charText.startsWith(" ") || charText.startsWith(".")) {
                    s.delete(0, 1);
                } else if (charText != null && charText.endsWith(" ")) {
                    s.delete(charText.length() - 1, charText.length());
                }

            }
        });

        etPhone.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Submit follows the checkbox state when the phone text changes. Toggling the
                // checkbox updates it as well.
                btnSubmit.setEnabled(cbProtocol.isChecked());
            }

            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                String charText = s.toString();
                if (charText != null && charText.startsWith(" ") || charText.startsWith(".")) {
                    s.delete(0, 1);
                } else if (charText != null && charText.endsWith(" ")) {
                    s.delete(charText.length() - 1, charText.length());
                }
            }
        });

        cbProtocol.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isCheck = isChecked;
                btnSubmit.setEnabled(isChecked);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                nextStep();
                break;
            case R.id.btn_protocol:
                //显示服务协议
                showShortToast("TODO 显示协议");
                break;
            default:
                break;
        }
    }

    /**
     * 下一步
     */
    private void nextStep() {
        mNickName = etNickName.getText().toString().trim();
        mMobile = etPhone.getText().toString().trim();
        mPassword = etPassword.getText().toString().trim();

        // Checks run in order and only the first failure is shown. For example, a 10-digit mobile
        // fails the length check even when the password is also empty.
        if (TextUtils.isEmpty(mNickName)) {
            showShortToast("请输入昵称!");
        } else if (TextUtils.isEmpty(mMobile)) {
            showShortToast("请输入手机号!");
        } else if (mMobile.length() <= MOBILE_LIENGTH) {
            showShortToast("请输入11位手机号码!");
        } else if (TextUtils.isEmpty(mPassword) || mPassword.length() <= 5) {
            showShortToast("请输入6位数密码!");
        } else if (!isCheck) {
            showShortToast("您还未同意《维金账户服务协议》!");
        } else {
            // The registration request is sent only from the listener on the dialog's confirm
            // button.
            mDialog = MyAlertDialogUtils.getInstance(RegisterMainActivity.this, "确认手机号","我们将发送验证码短信到这个号码:\n" + Utils.changePhone(mMobile), true, "确定", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                    RequestParams params = new RequestParams();
                    params.put("mobile", mMobile);
                    // Values come from mMobile, mPassword and mNickName as captured when nextStep
                    // ran, not from the fields at confirm time.
                    params.put("mobilePasswd", mPassword);
                    params.put("nickname", mNickName);
                    VFinHttpClient client = VFinHttpClient.getInstance();
                    client.post(RegisterMainActivity.this, "https://pay.wallet.example/mwallet/register/apply.htm", params, new VFinResponseHandler<TicketInfo>(TicketInfo.class) {

                        @Override
                        public void onStart() {
                            // Loading is shown in onStart and hidden in onFinish, so every outcome
                            // clears it without each callback having to.
                            showLoadingDialog();
                        }
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, TicketInfo responseBean, JSONObject response) {
                            // 获取到验证码之后，存储手机号到本地
                            UserLocalStorage.getInstance().saveMobile(mMobile);
                            // The mobile is copied into the ticket because RegisterCodeActivity
                            // reads it from there for its hint and for resending.
                            responseBean.setMobile(mMobile);
                            Intent intent = new Intent(RegisterMainActivity.this, RegisterCodeActivity.class);
                            intent.putExtra(RegisterCodeActivity.KEY_TICKET_INFO, responseBean);
                            // Started for result so that a completed registration can close this
                            // screen too.
                            startActivityForResult(intent, REQUEST_CODE_CODE);
                        }

                        @Override
                        public void onError(int statusCode, Header[] headers, ResponseError error) {
                            showLongToast(error.getMessage());
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                            showLongToast("网络异常");
                        }

                        @Override
                        public void onFinish() {
                            dismissLoadingDialog();
                        }
                    });
                }
            }, true);
            mDialog.showDialog();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result, such as the default RESULT_CANCELED from backing out of the code
        // screen, leaves this form open for another try.
        if (requestCode == REQUEST_CODE_CODE && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            commonFinish();
        }
    }
}
