/*
 * Collects a wallet account, an amount and an optional remark for a transfer, and checks them
 * against the withdraw limit held in SDKDataManager. Input watchers strip spaces and leading dots
 * and cap the amount at two decimals; on next, a valid entry becomes a VoucherInfo sent to the
 * activity listener as event 300. updateActivity either shows a dialog leading to
 * VFSetPaymentPwdActivity or displays the limit, and isExcute makes onResume refresh the limit
 * once on return.
 */
package com.veltezo.paysdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.veltezo.ofa.ui.BaseTextWatcher;
import com.veltezo.paysdk.R;
import com.veltezo.paysdk.VFPaySdk;
import com.veltezo.paysdk.bean.PaymentLimit;
import com.veltezo.paysdk.bean.VoucherInfo;
import com.veltezo.paysdk.manager.SDKDataManager;
import com.veltezo.paysdk.utils.VFShowDialog;

/**
 * 转账到钱包账户界面
 */
public class VFTransferToWalletActivity extends EngineActivity {
    /**
     * Event code sent with a Bundle whose "transferInfo" is the parcelled VoucherInfo.
     */
    public static final int TransferBackToTaskCode = 300;
    private EditText etAccount;//账户
    private EditText etMoney;//金额
    private EditText etRemark;//备注
    private TextView tvMoney;//可提现金额
    
    private View llAmountAontainer;//可提现余额容器
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.vf_sdk_activity_transfer_to_wallet_account);
        super.onCreate(savedInstanceState);
    }

    /**
     * 初始化控件
     */
    @Override
    public void initWidget() {

        etAccount = (EditText)findViewById(R.id.et_account);
        etMoney = (EditText)findViewById(R.id.et_money);
        etRemark = (EditText)findViewById(R.id.et_remark);
        tvMoney = (TextView)findViewById(R.id.tv_withdraw_money);
        llAmountAontainer = findViewById(R.id.ll_amount_container);

        etAccount.addTextChangedListener(new BaseTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                String charText = s.toString();

                // A leading space or dot is removed one character at a time, since each deletion
                // re-runs the watcher; otherwise one trailing space is removed.
                if (charText != null && charText.startsWith(" ")|| charText.startsWith(".")) {
                    s.delete(0, 1);
                } else if (charText != null && charText.endsWith(" ")) {
                    s.delete(charText.length() - 1, charText.length());
                }
            }
        });
        
        etMoney.addTextChangedListener(new BaseTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                String charText = s.toString();

                // Same stripping as the account field, followed by the decimal limit below.
                if (charText != null && charText.startsWith(" ") || charText.startsWith(".")) {
                    s.delete(0, 1);
                } else if (charText != null && charText.endsWith(" ")) {
                    s.delete(charText.length() - 1, charText.length());
                }else{// 限制小数点后面只能有2位数
                    // Only a dot after the first character counts. For "12.345", posDot is 2 and
                    // three digits follow, so index 5 is deleted and "12.34" remains.
                    int posDot = charText.indexOf(".");
                    if (posDot > 0 && (charText.length() - posDot - 1) > 2) {
                        s.delete(posDot + 3, posDot + 4);
                    }
                }
            }
        });

    }

    /**
     * 检测转账信息是否正确
     */
    private void checkAccount() {

        // Checks run in this order: account, amount, limit availability, positive amount, then
        // amount within limit; only the first failure is shown.
        if (TextUtils.isEmpty(etAccount.getText().toString().trim())) {
            showLongToast("请输入账户!");
        } else if (TextUtils.isEmpty(etMoney.getText().toString().trim())) {
            showLongToast("请输入转账金额!");
        } else {
            PaymentLimit paymentLimit = SDKDataManager.getInstance().getPaymentLimit();
            if (paymentLimit != null) {
                // Amounts are compared as doubles against the limit string. With a limit of
                // "100.00", "50" and "100" pass, while "100.01" gets the insufficient balance
                // toast.
                if (Double.valueOf(etMoney.getText().toString().trim()) <= 0) {
                    showShortToast("请输入正确的转账金额!");
                } else if (Double.valueOf(etMoney.getText().toString().trim()) <= Double.valueOf(paymentLimit
                        .getWithdrawLimit())) {
                    VoucherInfo voucherInfo = new VoucherInfo();
                    // The trimmed account fills both the institution id and the payment mode, and
                    // the result screen shows the payment mode on its card line.
                    voucherInfo.setInstid(etAccount.getText().toString().trim());
                    voucherInfo.setBankMoney(etMoney.getText().toString().trim());
                    voucherInfo.setNote(etRemark.getText().toString().trim());
                    voucherInfo.setPaymentMode(etAccount.getText().toString().trim());
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("transferInfo", voucherInfo);
                    getActivityListener().onEvent(TransferBackToTaskCode, bundle);
                } else {
                    showShortToast("钱包余额不足!");
                }
            } else {
                // A limit that has not loaded yet is reported as a network timeout.
                showShortToast("请求网络超时!");
            }
        }
    }

    private void updateLimitInfo(){
        PaymentLimit paymentLimit = SDKDataManager.getInstance().getPaymentLimit();
        // The balance container is made visible only once a limit exists.
        if (paymentLimit != null) {
            llAmountAontainer.setVisibility(View.VISIBLE);
            tvMoney.setText(paymentLimit.getWithdrawLimit());
        }
    }
    @Override
    public void updateActivity(Bundle param) {
        super.updateActivity(param);
        // A bundle flagged alertToJumpNextActivity shows alertString in a dialog; anything else,
        // null included, just refreshes the limit display.
        if(null != param && param.getBoolean("alertToJumpNextActivity")){
            String alertString = param.getString("alertString");
            final VFShowDialog showDialog = new VFShowDialog(VFTransferToWalletActivity.this);
            showDialog.setContent(alertString);
            showDialog.setOKText("设置密码");
            showDialog.setOnCompleteListener(new VFShowDialog.OnCompleteListener() {
                
                @Override
                public void onComplete() {
                    showDialog.dismiss();
                    // Set before leaving, so onResume refreshes the limit when the password screen
                    // returns here.
                    isExcute = true;
                    //启动设置支付密码页面
                    Intent newIntent = new Intent(VFTransferToWalletActivity.this,VFSetPaymentPwdActivity.class);
                    startActivity(newIntent);
                    overridePendingTransition(R.anim.vf_sdk_tran_next_in, R.anim.vf_sdk_tran_next_out);
                }
                
                @Override
                public void onCancel() {
                    // Cancelling clears the running flag and closes this screen.
                    VFPaySdk.running = false;
                    showDialog.dismiss();
                    VFTransferToWalletActivity.this.finish();
                }
            });
            showDialog.show();
        }else{
            updateLimitInfo();
        }
        
    }
    public boolean isExcute = false;
    
    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared after one refresh, so later resumes skip the refresh.
        if(isExcute){
            updateLimitInfo();
            isExcute = false;
        }
    }
    /**
     * 下一步按钮
     * 
     * @param v
     *            触发事件的View对象
     */
    public void ActionNext(View v) {
        checkAccount();
    }

    /**
     * 返回按钮
     * 
     * @param v
     *            触发事件的View对象
     */
    public void ActionBack(View v) {
        this.finish();
        VFPaySdk.running = false;
        overridePendingTransition(R.anim.vf_sdk_tran_pre_in, R.anim.vf_sdk_tran_pre_out);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back clears the running flag and, unlike ActionBack, leaves closing to the default
            // key handling.
            VFPaySdk.running = false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
