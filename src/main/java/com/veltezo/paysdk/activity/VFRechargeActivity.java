/*
 * Collects a recharge amount and a funding card, then hands the request to the activity listener
 * under event code RechargeCode instead of sending it itself. The card shown comes from
 * SDKDataManager's cached payment limit or bank account info, and a card returned from
 * VFSelectPaymentModeActivity can replace it. When updateActivity receives an alert bundle, a
 * dialog sends the user to add a bank card or to set a payment password, and isExcute then makes
 * the next onResume reload the card info. Leaving through the back action, the back key or a
 * cancelled dialog sets VFPaySdk.running to false.
 */
package com.veltezo.paysdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltezo.ofa.ui.BaseTextWatcher;
import com.veltezo.paysdk.R;
import com.veltezo.paysdk.VFPaySdk;
import com.veltezo.paysdk.bean.BankAccountInfo;
import com.veltezo.paysdk.bean.CardInfo;
import com.veltezo.paysdk.bean.PaymentLimit;
import com.veltezo.paysdk.bean.VoucherInfo;
import com.veltezo.paysdk.manager.SDKDataManager;
import com.veltezo.paysdk.utils.Utils;
import com.veltezo.paysdk.utils.VFShowDialog;

/**
 * Class Description：用户充值界面
 */
public class VFRechargeActivity extends EngineActivity {

    /**
     * Shared by the click listener and both dialog callbacks; each navigation assigns a new Intent
     * before using it.
     */
    private Intent intent;

    /**
     * Request code for VFSelectPaymentModeActivity; onActivityResult reads a card only when this
     * code comes back with RESULT_OK.
     */
    public static final int REUEST_PAYMENT_MODE = 100;
    /**
     * Event code sent to the activity listener together with the filled VoucherInfo bundle; unlike
     * the codes beside it, it is not final.
     */
    public static int RechargeCode = 100;
    public static final int RechargeBindCardCode = 101;
    public static final int BindRechargeBankCard = 102;
    /**
     * Sent to the activity listener from onRestart each time this screen returns to the
     * foreground.
     */
    public static final int BackToRechargeActiviy = 103;
    public static final int RechargeSuccess = 104;
    /**
     * Passed as the "flag" extra to VFAddBankCardActivity when the add-card dialog opens it.
     */
    private static final String FLAG = "0";
    
    private TextView tvBankName;
    private TextView tvBankCardNumber;
    private TextView tvMaxMoney;
    private TextView tvHintMoney;
    private EditText etMoney;
    private Button btnRecharge;
    private RelativeLayout laySelectPayment;
    private LinearLayout laySelectCard;

    /**
     * Card whose bankcardId becomes the voucher's instid. It is set from the first trade card or
     * from a payment-mode result, and stays null when only bank account info is displayed.
     */
    private CardInfo defaultCardInfo;
    /**
     * Set when a dialog opens the add-card or set-password screen, so that the following onResume
     * refreshes the card display once.
     */
    public boolean isExcute = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is set before super.onCreate runs, so the layout is in place before the
        // base class's creation code.
        setContentView(R.layout.vf_sdk_activity_recharge);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWidget() {
        tvBankName = (TextView) findViewById(R.id.tv_bank_name);
        tvBankCardNumber = (TextView) findViewById(R.id.tv_bank_card_number);
        etMoney = (EditText) findViewById(R.id.et_money);
        btnRecharge = (Button) findViewById(R.id.btn_recharge);
        laySelectPayment = (RelativeLayout) findViewById(R.id.layout_select_parment);
        tvMaxMoney = (TextView) findViewById(R.id.tv_max_money);
        tvHintMoney = (TextView) findViewById(R.id.tv_money_hint);
        laySelectCard = (LinearLayout) findViewById(R.id.layout_select_card);

        etMoney.setHint("请输入充值金额");
        // Enables the button only while the field has text, and tidies the input after each
        // change.
        etMoney.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                btnRecharge.setEnabled(etMoney.getText().length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                String charText = s.toString();
                // Removes one leading space or dot per change, and otherwise one trailing space.
                // Each edit inside afterTextChanged calls the watcher again, so repeated
                // characters are removed one at a time.
                if (charText != null && charText.startsWith(" ") || charText.startsWith(".")) {
                    s.delete(0, 1);
                } else if (charText != null && charText.endsWith(" ")) {
                    s.delete(charText.length() - 1, charText.length());
                } else {
                    int posDot = charText.indexOf(".");
                    // Keeps at most two decimals. For "12.345", posDot is 2 and three digits
                    // follow it, so the character at index 5 is deleted, which gives "12.34". A
                    // leading dot never reaches this branch because it was already stripped.
                    if (posDot > 0 && (charText.length() - posDot - 1) > 2) {
                        s.delete(posDot + 3, posDot + 4);
                    }
                }
            }
        });

        // Both clickable views use the same listener class, which chooses its action by view id.
        btnRecharge.setOnClickListener(new RechargeListener());
        laySelectPayment.setOnClickListener(new RechargeListener());
    }

    /**
     * Prefers the first card of the trade card list. It falls back to bank account info only when
     * that list is null or empty, and does nothing when no payment limit is loaded. The fallback leaves
     * defaultCardInfo untouched, so no instid is sent unless a card was picked.
     */
    private void updateLimitInfo() {
        PaymentLimit paymentLimit = SDKDataManager.getInstance()
                .getPaymentLimit();
        BankAccountInfo accountInfo = SDKDataManager.getInstance().getBankAccountInfo();
        if (paymentLimit != null) {
            if (paymentLimit.getTradeCardList() != null && !paymentLimit.getTradeCardList().isEmpty()) {

                laySelectCard.setVisibility(View.VISIBLE);

                defaultCardInfo = paymentLimit.getTradeCardList().get(0);
                tvBankName.setText(defaultCardInfo.getBankName());
                tvBankCardNumber.setText("尾号"
                        + Utils.formatCardNumber(paymentLimit.getTradeCardList()
                        .get(0).getCardNo()));

            } else if (accountInfo != null) {
                laySelectCard.setVisibility(View.VISIBLE);
                tvBankName.setText(accountInfo.getBankName());
                tvBankCardNumber.setText("尾号" + Utils.formatCardNumber(accountInfo.getBankAccountNum()));
            }
        }

    }
    
    @Override
    public void updateActivity(Bundle param) {
        super.updateActivity(param);
        // An alert bundle chooses a dialog: a positive flag asks the user to add a bank card,
        // while a flag of zero or a missing flag asks for a payment password. Without the alert,
        // the card info is refreshed.
        if(param != null && param.getBoolean("alertToJumpNextActivity")) {
            String alertString = param.getString("alertString");
            int flag = param.getInt("flag");
            if(flag > 0)
                addBankCard(alertString);
            else
                setPayPassword(alertString);
        } else {
            updateLimitInfo();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads only after returning from a screen that a dialog opened, then resets the flag so
        // that later resumes keep the card the user picked.
        if (isExcute) {
            updateLimitInfo();
            isExcute = false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);  
        // The returned card replaces both the displayed text and defaultCardInfo, so the next
        // recharge sends its bankcardId.
        if (resultCode == RESULT_OK && requestCode == REUEST_PAYMENT_MODE) {
            Bundle bundle = data.getExtras();
            CardInfo cardInfo = bundle.getParcelable("cardInfo");
            tvBankName.setText(cardInfo.getBankName());
            tvBankCardNumber
                    .setText("尾号" + Utils.formatCardNumber(cardInfo.getCardNo()));
            defaultCardInfo = cardInfo;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Lets the listener react whenever the user comes back here from another activity.
        getActivityListener().onEvent(BackToRechargeActiviy, null);
    }

    public void ActionBack(View v) {
        finish();
        // Clears the running flag on the back action; onKeyDown does the same for the hardware
        // back key.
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

    class RechargeListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btn_recharge) {
                RechargeToPayment();
            } else if (v.getId() == R.id.layout_select_parment) {
                intent = new Intent(VFRechargeActivity.this, VFSelectPaymentModeActivity.class);
                // The chosen card comes back through onActivityResult under REUEST_PAYMENT_MODE.
                startActivityForResult(intent, REUEST_PAYMENT_MODE);
                overridePendingTransition(R.anim.vf_sdk_tran_next_in, R.anim.vf_sdk_tran_next_out);
            }
        }
    }

    /**
     * Requires a loaded payment limit, then parses the amount and packs a VoucherInfo for the
     * listener. The button is enabled only when the field is non-empty. An amount such as "0.00"
     * parses to zero and shows a toast instead.
     */
    private void RechargeToPayment() {
        PaymentLimit paymentLimit = SDKDataManager.getInstance()
                .getPaymentLimit();
        if (paymentLimit != null) {
            double money;
            money = Double.valueOf(etMoney.getText().toString().trim());
            if (money > 0) {
                VoucherInfo rechargeInfo = new VoucherInfo();
                if (defaultCardInfo != null) {
                    rechargeInfo.setInstid(defaultCardInfo.getBankcardId());
                    // The card's masked mobile is stored in SDKDataManager together with the
                    // instid.
                    SDKDataManager.getInstance().setMobile(defaultCardInfo.getMobileMask());
                }
                rechargeInfo.setBankMoney(etMoney.getText().toString().trim());
                rechargeInfo.setNote(null);
                // The payment mode is taken from the displayed text: the bank name followed by the
                // tail-number text in parentheses. It therefore reflects whichever card or account
                // is currently shown.
                rechargeInfo.setPaymentMode(tvBankName.getText().toString().trim() + "("
                        + tvBankCardNumber.getText().toString().trim() + ")");
                Bundle bundle = new Bundle();
                bundle.putParcelable("rechargeInfo", rechargeInfo);
                getActivityListener().onEvent(RechargeCode, bundle);
            } else {
                showShortToast("请输入正确的充值金额!");
            }
        }else{
            showShortToast("获取银行信息失败!");
        }
    }

    VFShowDialog showDialog;
    /**
     * Shows a dialog whose OK button sets isExcute and opens VFAddBankCardActivity with FLAG. Its
     * cancel button sets the running flag to false and closes this screen.
     */
    private void addBankCard(String content){
        final VFShowDialog showDialog = new VFShowDialog(VFRechargeActivity.this);
        showDialog.setContent(content);
        showDialog.setOKText("添加银行卡");
        showDialog.setOnCompleteListener(new VFShowDialog.OnCompleteListener(){
            
            @Override
            public void onComplete() {
                showDialog.dismiss();
                isExcute = true;
                intent = new Intent(VFRechargeActivity.this, VFAddBankCardActivity.class);
                intent.putExtra("flag", FLAG);    //表示跳转到添加卡界面的标志
                startActivity(intent);
                overridePendingTransition(R.anim.vf_sdk_tran_next_in, R.anim.vf_sdk_tran_next_out);
            }
            
            @Override
            public void onCancel() {
                VFPaySdk.running = false;
                showDialog.dismiss();
                finish();               
            }
        });
        showDialog.show();
    }
    
    /**
     * Follows the same pattern as addBankCard, but OK opens VFSetPaymentPwdActivity with no
     * extras.
     */
    private void setPayPassword(String content){
        final VFShowDialog showDialog = new VFShowDialog(VFRechargeActivity.this);
        showDialog.setContent(content);
        showDialog.setOKText("设置密码");
        showDialog.setOnCompleteListener(new VFShowDialog.OnCompleteListener(){
            
            @Override
            public void onComplete() {
                showDialog.dismiss();
                isExcute = true;
                intent = new Intent(VFRechargeActivity.this, VFSetPaymentPwdActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.vf_sdk_tran_next_in, R.anim.vf_sdk_tran_next_out);
                
            }
            
            @Override
            public void onCancel() {
                VFPaySdk.running = false;
                showDialog.dismiss();
                finish();               
            }
        });
        showDialog.show();

    }
}
