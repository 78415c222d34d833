/*
 * Signs a user in, then runs a chain of asynchronous steps, each started from the previous one's
 * callback. httpLogin checks the inputs, stores the mobile locally and sends a LoginRequest. On
 * success the user info and encrypt ticket go into the shared data manager, and queryMemberAccount
 * and then queryMemberDetails ask the pay SDK for account and member data. An account without a
 * mobile is sent to BindMobileActivity; otherwise, or after binding, createGesturePwd either opens
 * gesture setup or finishes. onActivityResult rejoins the chain after registration, binding and
 * gesture setup, and the "flag" intent extra decides where a finished gesture setup leads.
 */
package com.veltezo.finance.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.veltezo.finance.R;
import com.veltezo.finance.activity.HomeActivity;
import com.veltezo.finance.activity.RegisterActivity;
import com.veltezo.finance.activity.WebViewActivity;
import com.veltezo.finance.app.BaseActivity;
import com.veltezo.finance.app.IApplication;
import com.veltezo.finance.app.http.JsonUtils;
import com.veltezo.finance.app.http.VFinResponseHandler;
import com.veltezo.finance.bean.AccountInfo;
import com.veltezo.finance.bean.MemberDetail;
import com.veltezo.finance.bean.UserInfo;
import com.veltezo.finance.common.Constants.HandlerMsg;
import com.veltezo.finance.common.UserLocalStorage;
import com.veltezo.finance.net.LoginRequest;
import com.veltezo.finance.pattern.CreateGesturePwdActivity;
import com.veltezo.finance.utils.MyAlertDialogUtils;
import com.veltezo.ofa.log.Logger;
import com.veltezo.ofa.ui.BaseTextWatcher;
import com.veltezo.ofa.utils.PhoneUtil;
import com.veltezo.paysdk.VFPayListener;
import com.veltezo.paysdk.VFPayParam;
import com.veltezo.paysdk.VFPaySdk;
import com.veltezo.paysdk.VFQueryTypeEnum;
import com.veltezo.paysdk.VFSDKResultModel;
import com.veltezo.paysdk.http.ResponseError;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    /** 常量 */
    private static final int EXIT_APP_INTERVAL = 2 * 1000;
    /**
     * Sent as the "flag" extra to gesture setup.
     */
    private static final String FLAG = "login";
    private long mExitTime;
    /**
     * Public value for the "flag" extra. onActivityResult only compares mFlag with 0, so this or
     * any other non-zero value sends a finished gesture setup to HomeActivity.
     */
    public static final int FLAG_TO_HOME_ACTIVITY_WHEN_LOGIN = 1;

    /**
     * Read from the "flag" extra in each onStart, defaulting to 0 when the extra is absent.
     */
    private int mFlag;

    /** 控件 */
    private EditText etPhone;
    /**
     * Trimmed inputs captured by httpLogin on each attempt.
     */
    private String mPhone;
    private EditText etPwd;
    private String mPwd;

    private RadioGroup loginGroup;

    /**
     * Login type sent with the request. It comes from the tag of the checked radio button, and it
     * is forced to LOGIN_TYPE_VELTEZO when the selector is hidden.
     */
    private int loginType = LoginRequest.LOGIN_TYPE_WALLET;

    private Button btnRegister;
    /**
     * Request codes handled in onActivityResult. Gesture setup uses MSG_CREATE_GESTURE.
     */
    public static final int REQUEST_CODE_BIND_MOBILE = 101;
    private static final int REQUEST_REGIST_CODE = 102;
    private MyAlertDialogUtils mDialog;
    private TextView tvVersion;

    @Override
    protected void onStart() {
        super.onStart();
        Intent intent = getIntent();
        if (intent != null) {
            mFlag = intent.getIntExtra("flag", 0);
        }
    }

    @Override
    public void init(Bundle bundle) {
        setContentView(R.layout.activity_login);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etPwd = (EditText) findViewById(R.id.et_pwd);
        btnRegister = (Button) findViewById(R.id.btn_register);
        loginGroup = (RadioGroup) findViewById(R.id.login_radiogroup);
        tvVersion=(TextView)findViewById(R.id.text_version);
        
        // Pre-fills the account field from the "userName" extra when one is passed.
        String userName = this.getIntent().getStringExtra("userName");
        if (userName != null && "" != userName) {
            etPhone.setText(userName);
        }
        
        // Shows the version name plus the first letter of the env config value, so version 2.1.0
        // with env "test" reads "v2.1.0t". With no env the label is left unchanged.
        String env = IApplication.getInstance().getConfig("env");
        if(!TextUtils.isEmpty(env)){
        	tvVersion.setText("v"+PhoneUtil.getCurrentVersionName(this)+env.substring(0,1));
        }
        
        etPhone.addTextChangedListener(new BaseTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {

                super.afterTextChanged(s);
                // Deleting from s fires this watcher again, so a run of leading spaces or dots is
                // stripped one character per pass, then trailing spaces the same way.
                String charText = s.toString();
                if (charText != null && charText.startsWith(" ") || charText.startsWith(".")) {
                    s.delete(0, 1);
                } else if (charText != null && charText.endsWith(" ")) {
                    s.delete(charText.length() - 1, charText.length());
                }
            }

        });
        ((RadioButton) loginGroup.getChildAt(0)).setChecked(true);
        loginGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // 获取变更后的选中项的ID
                int radiobuttonId = group.getCheckedRadioButtonId();
                RadioButton rb = (RadioButton) LoginActivity.this.findViewById(radiobuttonId);
                // The radio button's tag must hold an integer string, which becomes the login
                // type. LOGIN_TYPE_VELTEZO hides the register button.
                loginType = Integer.valueOf(rb.getTag().toString().trim());
                if (loginType == LoginRequest.LOGIN_TYPE_VELTEZO) {
                    btnRegister.setVisibility(View.GONE);
                } else {
                    btnRegister.setVisibility(View.VISIBLE);
                    String login_choose = IApplication.getInstance().getConfig("login_choose");
                    if(!TextUtils.isEmpty(login_choose)&&"true".equals(login_choose.trim())){
                    	btnRegister.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        
        // Only the config value "true", ignoring surrounding spaces, shows the selector and the
        // register button; any other value, or none, hides the selector.
        String login_choose = IApplication.getInstance().getConfig("login_choose");
        if(!TextUtils.isEmpty(login_choose)&&"true".equals(login_choose.trim())){
        	loginGroup.setVisibility(View.VISIBLE);
        	btnRegister.setVisibility(View.VISIBLE);
        }else{
        	loginGroup.setVisibility(View.GONE);
            loginType = LoginRequest.LOGIN_TYPE_VELTEZO;
        }
        
    }

    private void httpLogin() {
        mPhone = etPhone.getText().toString().trim();
        mPwd = etPwd.getText().toString().trim();
        // The account must be non-empty and the password at least six characters, so "12345" is
        // rejected and "123456" is sent.
        if (TextUtils.isEmpty(mPhone)) {
            showShortToast("请输入账号!");
        } else if (TextUtils.isEmpty(mPwd) || mPwd.length() <= 5) {
            showShortToast("请输入6位数密码!");
        } else {
            showLoadingDialog();
            // 保存 mobile
            UserLocalStorage.getInstance().saveMobile(mPhone);
            final LoginRequest request = new LoginRequest(this, mPhone, mPwd);
            request.setLoginType(loginType);
            request.setResponseHandler(new VFinResponseHandler<UserInfo>(UserInfo.class) {
                @Override
                public void onSuccess(int statusCode, Header[] headers, UserInfo responseBean, JSONObject response) {
                    Logger.d("loginType: --->" + loginType);
                    Logger.d("---encryptTicket received");
                    // The encrypt ticket is read from the request object, not the reply, and
                    // copied both into the user info and onto the data manager. The loginType
                    // attached is the one chosen at login time.
                    responseBean.setEncryptTicket(request.getEncryptTicket());
                    responseBean.setLoginType(loginType);
                    // 设置用户信息
                    IApplication.getInstance().getDataManager().setUserInfo(responseBean);
                    IApplication.getInstance().getDataManager().setEncryptTicket(request.getEncryptTicket());
                    Logger.d("登录成功：uid: -->" + IApplication.getInstance().getDataManager().getUserInfo().getUid());
                    // The loading dialog stays up here and carries over into the account query.
                    queryMemberAccount();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    // Both error paths call the base handler, then close the loading dialog,
                    // leaving the user on this screen to retry.
                    super.onFailure(statusCode, headers, responseString, throwable);
                    dismissLoadingDialog();
                }

                @Override
                public void onError(int statusCode, Header[] headers, ResponseError error) {
                    super.onError(statusCode, headers, error);
                    dismissLoadingDialog();
                }
            });
            request.execute();
        }
    }

    private void queryMemberAccount() {
        VFPayParam param = new VFPayParam();
        UserInfo userInfo = IApplication.getInstance().getDataManager().getUserInfo();
        // uid and token are attached only when both are non-null and non-empty; otherwise the
        // query is sent without them.
        if (null != userInfo && null != userInfo.getUid() && !userInfo.getUid().equals("") && null != userInfo.getToken()
                && !userInfo.getToken().equals("")) {
            param.setUserId(userInfo.getUid());
            param.setToken(userInfo.getToken());
        }
        param.setQueryType(VFQueryTypeEnum.QUERY_MEMBER.getQueryType());
        VFPaySdk.VFMemberAccount(this, param, null, new VFPayListener() {
            @Override
            public void onFinished(VFSDKResultModel resultModel) {
                dismissLoadingDialog();
                // A JSON result is parsed into AccountInfo and stored before queryMemberDetails
                // runs, because that step reads its mobile. A missing result shows the SDK's
                // message and ends the chain, leaving the user data stored by httpLogin in place.
                if (null != resultModel.getJsonResult()) {
                    AccountInfo accountInfo = JsonUtils.jsonToObject(resultModel.getJsonResult().toString(),
                            AccountInfo.class);
                    IApplication.getInstance().getDataManager().setAccountInfo(accountInfo);
                    queryMemberDetails();
                } else {
                    dismissLoadingDialog();
                    showShortToast(resultModel.getMessage());
                }
            }
        });
    }

    private void queryMemberDetails() {
        VFPayParam param = new VFPayParam();
        UserInfo userInfo = IApplication.getInstance().getDataManager().getUserInfo();
        if (null != userInfo && null != userInfo.getUid() && !userInfo.getUid().equals("") && null != userInfo.getToken()
                && !userInfo.getToken().equals("")) {
            param.setUserId(userInfo.getUid());
            param.setToken(userInfo.getToken());
        }
        param.setQueryType(VFQueryTypeEnum.QUERY_MEMBER_DETAIL.getQueryType());
        VFPaySdk.VFMemberDetail(this, param, null, new VFPayListener() {
            @Override
            public void onFinished(VFSDKResultModel resultModel) {
                dismissLoadingDialog();
                if (null != resultModel.getJsonResult()) {
                    MemberDetail memberDetail = JsonUtils.jsonToObject(resultModel.getJsonResult().toString(),
                            MemberDetail.class);
                    // The mobile check that follows reads the AccountInfo stored by
                    // queryMemberAccount, so this query must run after that one.
                    IApplication.getInstance().getDataManager().setMemberDetail(memberDetail);
                    // 判断是否绑定了手机
                    if (TextUtils.isEmpty(IApplication.getInstance().getDataManager().getAccountInfo().getMobile())) {
                        // bind mobile first
                        Intent intent = new Intent(LoginActivity.this, BindMobileActivity.class);
                        // A RESULT_OK from binding comes back to onActivityResult, which continues
                        // with createGesturePwd. Any other result leaves this screen open with the
                        // user still stored.
                        startActivityForResult(intent, REQUEST_CODE_BIND_MOBILE);
                    } else {
                        createGesturePwd();
                    }
                } else {
                    showShortToast(resultModel.getMessage());
                }
            }
        });
    }

    /**
     * The gesture password is looked up for the stored mobile. If none exists, setup opens with
     * request code MSG_CREATE_GESTURE. Otherwise login ends with RESULT_OK.
     */
    private void createGesturePwd() {
        String gesturePwd = UserLocalStorage.getInstance().getGesturePwd(
                UserLocalStorage.getInstance().getMobile());
        // 如果当前手机没有手势密码，先创建
        if (TextUtils.isEmpty(gesturePwd)) {
            Intent intent = new Intent(this, CreateGesturePwdActivity.class);
            intent.putExtra("flag", FLAG);
            startActivityForResult(intent, HandlerMsg.MSG_CREATE_GESTURE);
        } else {
            // Unlike a finished gesture setup, this path ignores mFlag and returns RESULT_OK to
            // the caller.
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Registration hands back phoneNum and pwd extras, which are filled into the fields and
        // logged in at once, restarting the whole chain.
        if (requestCode == REQUEST_REGIST_CODE && resultCode == RESULT_OK) {
            etPhone.setText(data.getStringExtra("phoneNum"));
            etPwd.setText(data.getStringExtra("pwd"));
            httpLogin();
        }
        if(requestCode == REQUEST_CODE_BIND_MOBILE &&resultCode == RESULT_OK){
            createGesturePwd();
        }
        // MSG_CREATE_GESTURE is the gesture setup request. If the user cancels it, the logged-in user data is
        // cleared and this screen stays open.
        if (requestCode == HandlerMsg.MSG_CREATE_GESTURE) {
            if (resultCode == RESULT_OK) {
                // With mFlag 0 the result goes back to whoever opened this screen; any other flag
                // starts HomeActivity with isLogin set, then closes this screen.
                if (mFlag == 0) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Intent intent = new Intent(this, HomeActivity.class);
                    intent.putExtra("isLogin", true);
                    startActivity(intent);
                    finish();
                }
            } else {
                // 放弃创建手势密码，清除用户信息
                IApplication.getInstance().getDataManager().cleanup();
            }
        }

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // Opens the password recovery page in WebViewActivity with a title extra and showTitle
            // set to false.
            case R.id.layout_found_pwd:
                intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("title", "找回密码");
                intent.putExtra("url", "https://passport.example/forget/getPassword");
                intent.putExtra("showTitle", false);
                startActivity(intent);
                break;
            case R.id.btn_login:
                httpLogin();
                break;
            case R.id.btn_register:
                intent = new Intent(this, RegisterActivity.class);
                // Started for a result so registration can hand back credentials for an automatic
                // login.
                startActivityForResult(intent, REQUEST_REGIST_CODE);
                break;
            default:
                break;
        }

    }

}
