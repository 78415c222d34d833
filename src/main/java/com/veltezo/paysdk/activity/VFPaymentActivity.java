package com.veltezo.paysdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.veltezo.paysdk.R;
import com.veltezo.paysdk.VFPayParam;
import com.veltezo.paysdk.VFPaySdk;
import com.veltezo.paysdk.manager.EngineFactory;
import com.veltezo.paysdk.manager.SDKDataManager;
import com.veltezo.paysdk.utils.VFShowDialog;

/**
 * 付款界面: the screen of the order payment and the pay-password check. It shows the amount; the
 * tasks that follow (Auth, voucher payment, PayTaskImpl / CheckPayPayTaskImpl) show their password
 * dialog over it. Started with no extras by PaymentUIJumpTaskImpl.
 */
public class VFPaymentActivity extends EngineActivity {

    private TextView tvMoney;
    private VFPayParam mParam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initWidget looks views up in this layout, so it is set before super.onCreate.
        setContentView(R.layout.vf_sdk_activity_payment);
        mParam = SDKDataManager.getInstance().getParam();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWidget() {
        tvMoney = (TextView) findViewById(R.id.tv_money);
        // Paying goes through the password dialog, so the screen has no button of its own.
        findViewById(R.id.button_next).setVisibility(View.GONE);

        // The password check pays an order; the payment pays a voucher.
        if (mParam.getOrder() != null) {
            tvMoney.setText(mParam.getOrder().getAmount() + "元");
        } else if (mParam.getPayVouInfo() != null) {
            tvMoney.setText(mParam.getPayVouInfo().getPayMoney() + "元");
        }
    }

    /**
     * SetPaymentPwdTaskImpl sends "alertToJumpNextActivity" with "alertString" when the user has no
     * pay password yet.
     */
    @Override
    public void updateActivity(Bundle param) {
        super.updateActivity(param);
        if (param != null && param.getBoolean("alertToJumpNextActivity")) {
            setPayPassword(param.getString("alertString"));
        }
    }

    public void ActionBack(View v) {
        finish();
        VFPaySdk.running = false;
        overridePendingTransition(R.anim.vf_sdk_tran_pre_in, R.anim.vf_sdk_tran_pre_out);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            VFPaySdk.running = false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void setPayPassword(String content) {
        final VFShowDialog showDialog = new VFShowDialog(VFPaymentActivity.this);
        showDialog.setContent(content);
        showDialog.setOKText("设置密码");
        showDialog.setOnCompleteListener(new VFShowDialog.OnCompleteListener() {

            @Override
            public void onComplete() {
                showDialog.dismiss();
                Intent intent = new Intent(VFPaymentActivity.this, VFSetPaymentPwdActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.vf_sdk_tran_next_in, R.anim.vf_sdk_tran_next_out);
            }

            @Override
            public void onCancel() {
                VFPaySdk.running = false;
                showDialog.dismiss();
                // Ends the task as a user cancel, as leaving the set-password screen does; that closes this screen.
                EngineFactory.getCurrentEngine().onEvent(VFSetPaymentPwdActivity.SET_PAYPWD_CANCEL_CODE, null);
            }
        });
        showDialog.show();
    }
}
