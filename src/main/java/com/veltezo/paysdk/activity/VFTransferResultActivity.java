/*
 * Shows the outcome screen after a transfer or withdrawal. The trade parameters and voucher info
 * are read from SDKDataManager before the base onCreate. initWidget then fills the title, hint,
 * amount and card line from them, and the finish action closes the screen with a backward
 * transition.
 */
package com.veltezo.paysdk.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.veltezo.paysdk.R;
import com.veltezo.paysdk.VFPayParam;
import com.veltezo.paysdk.VFTradeTypeEnum;
import com.veltezo.paysdk.bean.VoucherInfo;
import com.veltezo.paysdk.manager.SDKDataManager;

/**
 * 转账或提现到银行卡结果页
 */
public class VFTransferResultActivity extends EngineActivity {

    public static final int WithdrawSuccess = 204;
    public static final int TransferSuccess = 301;
    
    private VFPayParam mParam;//参数
    private VoucherInfo voucherInfo;//转账或提现信息
    
    private TextView tvSuccessHint;//提示框
    private TextView tvBankCard;//银行卡号
    private TextView tvMoney;//金额
    private TextView tvTime;//时间
    private TextView tvTtile;//标题
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.vf_sdk_activity_transfer_result);
        // initWidget dereferences both values, so SDKDataManager must already hold them when this
        // screen opens.
        mParam = SDKDataManager.getInstance().getParam();
        voucherInfo = SDKDataManager.getInstance().getVoucherInfo();
        super.onCreate(savedInstanceState);
    }

    /**
     * 初始化控件
     */
    @Override
    public void initWidget() {

        tvSuccessHint = (TextView)findViewById(R.id.tv_success_hint);
        tvBankCard = (TextView)findViewById(R.id.tv_bank_card);
        tvMoney = (TextView)findViewById(R.id.tv_money);
        tvTime = (TextView)findViewById(R.id.tv_time);
        tvTtile = (TextView)findViewById(R.id.tv_title);
        
        // Only TRANSFER gets transfer wording; every other trade type gets withdrawal wording.
        if(mParam.getTradeType() == VFTradeTypeEnum.TRANSFER.getTradeType()){//转账
            tvTtile.setText("转账成功");
            tvSuccessHint.setText("转账成功,已提交银行处理");
        }else{//提现
            tvTtile.setText("提现成功");
            tvSuccessHint.setText("提现成功,已提交银行处理");
        }
        
        tvMoney.setText(voucherInfo.getBankMoney());
        // The card line shows the voucher's payment mode, which the wallet transfer screen fills
        // with the entered account.
        tvBankCard.setText(voucherInfo.getPaymentMode());
    }

    /**
     * 完成按钮处理
     * 
     * @param v 点击的View对象
     */
    public void ActionFinish(View v) {
        finish();
        // Plays the backward transition instead of the default one.
        overridePendingTransition(R.anim.vf_sdk_tran_pre_in, R.anim.vf_sdk_tran_pre_out);
    }

}
