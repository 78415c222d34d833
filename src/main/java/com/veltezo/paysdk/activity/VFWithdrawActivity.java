/*
 * Withdraw screen: it shows the withdraw limit and a withdraw card taken from the PaymentLimit
 * held by SDKDataManager, and sends the typed amount and chosen card as a VoucherInfo to the
 * engine. The card comes from the first card of the limits or from the payment-mode picker. An
 * alert bundle from the engine instead opens a dialog that leads to adding a withdraw card or
 * setting the pay password. Those dialogs set isExcute, and onResume then reloads the limits once
 * on return. Closing the screen, or cancelling either dialog, clears VFPaySdk.running.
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
import com.veltezo.paysdk.bean.CardInfo;
import com.veltezo.paysdk.bean.PaymentLimit;
import com.veltezo.paysdk.bean.VoucherInfo;
import com.veltezo.paysdk.manager.SDKDataManager;
import com.veltezo.paysdk.utils.Utils;
import com.veltezo.paysdk.utils.VFShowDialog;

/**
 * Class Description：用户提现界面. Shows the withdraw limit and the withdraw card; the amount and the
 * card go to WithdrawTaskImpl as a VoucherInfo under "withdrawInfo".
 */
public class VFWithdrawActivity extends EngineActivity {

    /**
     * Request code of the payment-mode picker, which returns the chosen card under "cardInfo".
     */
    public static final int REUEST_PAYMENT_MODE = 100;
    /**
     * Event of the withdraw step (WithdrawTaskImpl.WithdrawCode).
     */
    public static final int WithdrawCode = VFAddWithdrawBankCardActivity.BackToWithdrawTaskCode;
    /**
     * "flag" of the add-withdraw-card screen: not "1", so it hands the card to the engine (event 105).
     */
    private static final String FLAG = "0";

    /**
     * Shared by every screen this activity starts (picker, add card, set password); each launch
     * overwrites it.
     */
    private Intent intent;

    private TextView tvBankName;
    private TextView tvBankCardNumber;
    private TextView tvMaxMoney;
    private EditText etMoney;
    private Button btnWithdraw;
    private RelativeLayout laySelectPayment;
    private LinearLayout laySelectCard;

    /**
     * Null until the limits supply a card or the picker returns one; a withdraw is refused while
     * it is null.
     */
    private CardInfo defaultCardInfo;
    /**
     * Set before leaving for the add-card or set-password screen, so onResume reloads the limits
     * once on return.
     */
    public boolean isExcute = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.vf_sdk_activity_withdraw);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWidget() {
        tvBankName = (TextView) findViewById(R.id.tv_bank_name);
        tvBankCardNumber = (TextView) findViewById(R.id.tv_bank_card_number);
        tvMaxMoney = (TextView) findViewById(R.id.tv_max_money);
        etMoney = (EditText) findViewById(R.id.et_money);
        btnWithdraw = (Button) findViewById(R.id.btn_withdraw);
        laySelectPayment = (RelativeLayout) findViewById(R.id.layout_select_parment);
        laySelectCard = (LinearLayout) findViewById(R.id.layout_select_card);

        etMoney.setHint("请输入提现金额");
        etMoney.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button follows whether the text is empty; before the first edit its state is
                // whatever the layout gives.
                btnWithdraw.setEnabled(etMoney.getText().length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // As on the recharge screen: leading spaces or dots, a trailing space and a third
                // decimal digit are removed, one character per pass.
                super.afterTextChanged(s);
                String charText = s.toString();
                if (charText.startsWith(" ") || charText.startsWith(".")) {
                    s.delete(0, 1);
                } else if (charText.endsWith(" ")) {
                    s.delete(charText.length() - 1, charText.length());
                } else {
                    int posDot = charText.indexOf(".");
                    // Example: "12.345" has posDot 2 and 6 - 2 - 1 = 3 decimals, so index 5 is
                    // deleted, giving "12.34". posDot > 0 holds because a leading dot was already
                    // removed.
                    if (posDot > 0 && (charText.length() - posDot - 1) > 2) {
                        s.delete(posDot + 3, posDot + 4);
                    }
                }
            }
        });

        // Both views use separate instances of one listener class, which tells the two apart by
        // view id.
        btnWithdraw.setOnClickListener(new WithdrawListener());
        laySelectPayment.setOnClickListener(new WithdrawListener());
    }

    /**
     * Shows the withdraw limit and the first withdraw card of the loaded limits.
     */
    private void updateLimitInfo() {
        PaymentLimit paymentLimit = SDKDataManager.getInstance().getPaymentLimit();
        // A null PaymentLimit means no limits are loaded, and the labels and card stay as they
        // were.
        if (paymentLimit != null) {
            tvMaxMoney.setText("可提现金额" + Utils.formatMoney(paymentLimit.getWithdrawLimit()) + "元");
            if (paymentLimit.getTradeCardList() != null && !paymentLimit.getTradeCardList().isEmpty()) {
                laySelectCard.setVisibility(View.VISIBLE);
                // Each reload resets the card to the first one in the list, which replaces a card
                // chosen earlier in the picker.
                defaultCardInfo = paymentLimit.getTradeCardList().get(0);
                tvBankName.setText(defaultCardInfo.getBankName());
                tvBankCardNumber.setText("尾号" + Utils.formatCardNumber(defaultCardInfo.getCardNo()));
            }
        }
    }

    /**
     * An alert bundle ("alertToJumpNextActivity", "alertString", "flag") asks to add a withdraw card
     * (flag 1, WithdrawBindCardTaskImpl) or to set the pay password (flag 0,
     * SetPaymentPwdTaskImpl). Without it the limits and cards are shown (WithdrawTaskImpl).
     */
    @Override
    public void updateActivity(Bundle param) {
        super.updateActivity(param);
        if (param != null && param.getBoolean("alertToJumpNextActivity")) {
            String alertString = param.getString("alertString");
            // getInt returns 0 for a missing "flag", so a bundle without it goes to the
            // set-password dialog.
            if (param.getInt("flag") > 0) {
                addWithdrawBankCard(alertString);
            } else {
                setPayPassword(alertString);
            }
        } else {
            // Any other update, a null bundle included, reloads the limits and card from
            // SDKDataManager.
            updateLimitInfo();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reset after one reload, so later resumes such as returning from the picker do not reset
        // the chosen card.
        if (isExcute) {
            updateLimitInfo();
            isExcute = false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's OK result is handled; a cancelled pick keeps the current card.
        if (resultCode == RESULT_OK && requestCode == REUEST_PAYMENT_MODE) {
            CardInfo cardInfo = data.getExtras().getParcelable("cardInfo");
            tvBankName.setText(cardInfo.getBankName());
            tvBankCardNumber.setText("尾号" + Utils.formatCardNumber(cardInfo.getCardNo()));
            // This card is used until the next updateLimitInfo puts the first card of the limits
            // back.
            defaultCardInfo = cardInfo;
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

    class WithdrawListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btn_withdraw) {
                withdrawToPayment();
            } else if (v.getId() == R.id.layout_select_parment) {
                intent = new Intent(VFWithdrawActivity.this, VFSelectPaymentModeActivity.class);
                startActivityForResult(intent, REUEST_PAYMENT_MODE);
                overridePendingTransition(R.anim.vf_sdk_tran_next_in, R.anim.vf_sdk_tran_next_out);
            }
        }
    }

    private void withdrawToPayment() {
        // The card is checked before the amount, so without a card the amount is never read.
        if (defaultCardInfo == null) {
            showShortToast("请选择提现银行卡!");
            return;
        }
        String money = etMoney.getText().toString().trim();
        // Only positive amounts go on; "0" or "0.00" parse to 0 and show the amount toast.
        if (Double.valueOf(money) > 0) {
            VoucherInfo withdrawInfo = new VoucherInfo();
            withdrawInfo.setInstid(defaultCardInfo.getBankcardId());
            // The amount is sent as the typed text, not the parsed number, so "12.50" goes as
            // "12.50".
            withdrawInfo.setBankMoney(money);
            withdrawInfo.setNote(null);
            // Built from the labels on screen, giving the bank name followed by the tail text in
            // parentheses, so it always matches what the user saw.
            withdrawInfo.setPaymentMode(tvBankName.getText().toString().trim() + "("
                    + tvBankCardNumber.getText().toString().trim() + ")");
            Bundle bundle = new Bundle();
            bundle.putParcelable("withdrawInfo", withdrawInfo);
            getActivityListener().onEvent(WithdrawCode, bundle);
        } else {
            showShortToast("请输入正确的提现金额!");
        }
    }

    private void addWithdrawBankCard(String content) {
        final VFShowDialog showDialog = new VFShowDialog(VFWithdrawActivity.this);
        showDialog.setContent(content);
        showDialog.setOKText("添加银行卡");
        showDialog.setOnCompleteListener(new VFShowDialog.OnCompleteListener() {

            @Override
            public void onComplete() {
                showDialog.dismiss();
                // Set before leaving so that onResume reloads the limits, which then include the
                // card added on that screen.
                isExcute = true;
                intent = new Intent(VFWithdrawActivity.this, VFAddWithdrawBankCardActivity.class);
                intent.putExtra("flag", FLAG);
                startActivity(intent);
                overridePendingTransition(R.anim.vf_sdk_tran_next_in, R.anim.vf_sdk_tran_next_out);
            }

            @Override
            public void onCancel() {
                // Cancelling ends the withdraw: it clears the running flag and closes this screen.
                VFPaySdk.running = false;
                showDialog.dismiss();
                finish();
            }
        });
        showDialog.show();
    }

    private void setPayPassword(String content) {
        final VFShowDialog showDialog = new VFShowDialog(VFWithdrawActivity.this);
        showDialog.setContent(content);
        showDialog.setOKText("设置密码");
        showDialog.setOnCompleteListener(new VFShowDialog.OnCompleteListener() {

            @Override
            public void onComplete() {
                showDialog.dismiss();
                // As with adding a card, the limits are reloaded once when this screen resumes.
                isExcute = true;
                intent = new Intent(VFWithdrawActivity.this, VFSetPaymentPwdActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.vf_sdk_tran_next_in, R.anim.vf_sdk_tran_next_out);
            }

            @Override
            public void onCancel() {
                // Cancelling here ends the withdraw as well, closing this screen without any
                // engine event.
                VFPaySdk.running = false;
                showDialog.dismiss();
                finish();
            }
        });
        showDialog.show();
    }
}
