/*
 * Shows the result of a successful recharge, using the VoucherInfo that SDKDataManager holds when
 * onCreate runs. The view setup fills in the bank money with a 元 suffix and the stored
 * payment-mode text under a green success hint.
 */
package com.veltezo.paysdk.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltezo.paysdk.R;
import com.veltezo.paysdk.bean.VoucherInfo;
import com.veltezo.paysdk.manager.SDKDataManager;

/**
 * Class Description：充值结果界面（成功）
 */
public class VFRechargeSuccessActivity extends EngineActivity {

    private VoucherInfo voucherInfo;
    private TextView tvRechargeMoney;
    private TextView tvRechargeCardNumber;
    private ImageView imaHintIcon;
    private TextView tvHint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.vf_sdk_activity_recharge_success);
        // The voucher is read before super.onCreate, ahead of the widget setup that uses it.
        voucherInfo = SDKDataManager.getInstance().getVoucherInfo();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWidget() {
        tvRechargeMoney = (TextView) findViewById(R.id.tv_recharge_money);
        tvRechargeCardNumber = (TextView) findViewById(R.id.tv_recharge_card_number);
        imaHintIcon = (ImageView) findViewById(R.id.image_hint_icon);
        tvHint = (TextView) findViewById(R.id.text_hint);

        imaHintIcon.setBackgroundResource(R.drawable.vf_sdk_success_icon);
        tvHint.setText("充值成功");
        tvHint.setTextColor(Color.parseColor("#1dac00"));
        // The voucher is used without a null check, so one must be stored in SDKDataManager before
        // this screen starts.
        tvRechargeMoney.setText(voucherInfo.getBankMoney() + "元");
        tvRechargeCardNumber.setText(voucherInfo.getPaymentMode());
    }

    /**
     * Closes the screen with the backward transition animation.
     */
    public void ActionFinish(View v) {
        finish();
        overridePendingTransition(R.anim.vf_sdk_tran_pre_in, R.anim.vf_sdk_tran_pre_out);
    }

}
