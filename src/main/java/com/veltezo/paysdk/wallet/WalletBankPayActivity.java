/*
 * Collects card details for a bank chosen on the previous screen, checks them locally, then asks
 * the server whether the card number belongs to that bank, and on success opens VerityCodeActivity
 * to continue with an SMS code. The creditCard flag decides whether the expiry and CVV fields are
 * shown, validated and passed on. While loading, the wallet account name is fetched and, when
 * present, filled in and locked. An OCR scan can fill the card number, and requests tagged with
 * TAG are cancelled when the screen is destroyed.
 */
package com.veltezo.paysdk.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.intsig.ccrengine.CCREngine.ResultData;
import com.intsig.ccrengine.ISCardScanActivity;
import com.veltezo.paysdk.BaseActivity;
import com.veltezo.paysdk.EventTracker;
import com.veltezo.paysdk.R;
import com.veltezo.paysdk.VerityCodeActivity;
import com.veltezo.paysdk.commons.AppConfig;
import com.veltezo.paysdk.commons.CommonUtils;
import com.veltezo.paysdk.commons.TrackingEvent;
import com.veltezo.paysdk.commons.SmsTitleStyle;
import com.veltezo.paysdk.net.http.HttpContext;
import com.veltezo.paysdk.net.http.VolleyErrorHelper;
import com.veltezo.paysdk.net.http.entity.res.BankCheckRes;
import com.veltezo.paysdk.net.http.entity.res.Banks;
import com.veltezo.paysdk.net.http.entity.res.UserInfoRes;
import com.veltezo.paysdk.net.http.request.BankCheckProcessor;
import com.veltezo.paysdk.net.http.request.BankCheckProcessor.BankCheckCallback;
import com.veltezo.paysdk.net.http.request.GetUserInfoProcessor;
import com.veltezo.paysdk.net.http.request.GetUserInfoProcessor.GetUserInfoCallback;
import com.veltezo.paysdk.thirdparty.pay.SdkOrderPayType;

/**
 * 绑定银行界面
 */
public class WalletBankPayActivity extends BaseActivity implements View.OnClickListener,
        BankCheckCallback, GetUserInfoCallback {
    private static final String TAG = WalletBankPayActivity.class.getSimpleName();

    /**
     * Sent with the scan in startCardScan and matched in onActivityResult to recognise the scan
     * result.
     */
    private static final Integer REQUEST_CODE_OCR = Integer.valueOf(100);  // OCR识别请求码

    /**
     * Set in initHeaderView; used for tracking calls and error messages.
     */
    private Context context;
    private TextView bankNameView;
    private TextView cardTypeView;
    private EditText cardNoEdit;
    private EditText ownerNameEdit;
    private EditText idCardEdit;
    private EditText phoneEdit;
    private TextView expireEdit;
    private TextView cvvEdit;
    private LinearLayout expireLayout;
    private LinearLayout cvvLayout;
    private Button payButton;
    private TextView payErrorView;
    /**
     * Target of the OCR click handler in onClick.
     */
    ImageView ocrButton;

    /**
     * Read from the "bank_info" extra; bankName, bankCode, payChannel, payMethod and isActivity
     * are used later, so it must be set before initContentView runs.
     */
    private Banks bankInfo;
    /**
     * Decides in onClick whether the OCR button starts a scan or clears the card number; set to
     * true in initContentView.
     */
    boolean ocrEnabled;
    private boolean creditCard;

    /**
     * Its requests carry TAG, so onDestroy can cancel them.
     */
    private GetUserInfoProcessor userInfoProcessor;

    /**
     * Passed unchanged to VerityCodeActivity in goVerifyCode.
     */
    private SmsTitleStyle titleStyle;


    // 验证输入内容
    private String validateInputs(View... items) {
        // Checks the views in the order given and stops at the first failure, returning its
        // message, or null when every view passes. The label for the message is picked from the
        // view id, so the order passed in by checkBankCard decides which error the user sees
        // first.
        String error = null;
        String item = null;
        for (View view : items) {
            int viewId = view.getId();
            String inputStr;
            if (view instanceof EditText) {
                inputStr = ((EditText) view).getText().toString();
            } else {
                inputStr = ((TextView) view).getText().toString();
            }

            if (viewId == R.id.sdk_tv_wallet_bank_name) {
                item = getString(R.string.sdk_bank);
            } else if (viewId == R.id.sdk_et_owner_name) {
                item = getString(R.string.sdk_bank_owner);
            } else if (viewId == R.id.sdk_et_owner_id_card) {
                item = getString(R.string.sdk_bank_owner_id);
                // Accepts exactly seventeen digits followed by a digit, x or X.
                if (!inputStr.matches("\\d{17}[0-9xX]")) {
                    error = getString(R.string.sdk_format_invalid, item);
                }
            } else if (viewId == R.id.sdk_et_bank_no) {
                item = getString(R.string.sdk_bank_id);
                // Spaces are removed before counting, so "6222 0000 0000 000" counts 15 digits and
                // passes.
                if (inputStr.replaceAll(" ", "").length() < 15) {
                    error = getString(R.string.sdk_format_invalid, item);
                }
            } else if (viewId == R.id.sdk_et_expire) {
                item = getString(R.string.sdk_bank_validity);
                // Expects four characters whose first two are the month: "1225" gives month 12 and
                // passes, while "1325" gives 13 and fails.
                if (inputStr.length() == 4) {
                    Integer month = Integer.parseInt(inputStr.substring(0, 2));
                    if (!(month > 0 && month < 13)) {
                        error = getString(R.string.sdk_format_invalid, item);
                    }
                } else {
                    error = getString(R.string.sdk_format_invalid, item);
                }
            } else if (viewId == R.id.sdk_et_cvv) {
                item = getString(R.string.sdk_bank_cvv2);
                // Only the length is checked, so any three or more characters pass.
                if (inputStr.length() < 3) {
                    error = getString(R.string.sdk_format_invalid, item);
                }
            } else if (viewId == R.id.sdk_et_owner_phone) {
                item = getString(R.string.sdk_bank_owner_phone);
                try {
                    // Needs at least 11 characters, a first digit of 1 and a second digit of 3 or
                    // more: "13800000000" passes, "12800000000" fails. A non-digit in the first
                    // two places throws, and the catch turns that into the same format error.
                    if (inputStr.length() < 11 || !((Integer.valueOf(inputStr.substring(0, 1)) == 1)
                            && (Integer.valueOf(inputStr.substring(1, 2)) >= 3))) {
                        error = getString(R.string.sdk_format_invalid, item);
                    }
                } catch (Exception e) {
                    error = getString(R.string.sdk_format_invalid, item);
                }
            }

            // Runs after the format check, so for an empty field the prompt to fill it in replaces
            // any format error.
            if (inputStr.equals("")) {
                error = getString(R.string.sdk_please_input, item);
                break;
            }

            if (error != null) {
                break;
            }
        }

        return error;
    }

    /**
     * 获取钱包用户信息
     */
    private void queryUserInfo() {
        // The result arrives in onUserInfoBack, which dismisses this dialog.
        showProgressDialog(R.string.sdk_loading, false);
        userInfoProcessor = new GetUserInfoProcessor(this, TAG);
        userInfoProcessor.getWalletUserInfo();
    }

    /**
     * 启动OCR扫描
     */
    private void startCardScan() {
        // Opens the card scanner; its result comes back to onActivityResult under
        // REQUEST_CODE_OCR.
        Intent intent1 = new Intent(this, ISCardScanActivity.class);
        /**
         * 扫描框的方向设置为竖向
         */
        intent1.putExtra("EXTRA_KEY_ORIENTATION", "ORIENTATION_VERTICAL");
        /**
         * 不对卡号部分进行截图
         */
        intent1.putExtra("EXTRA_KEY_GET_NUMBER_IMG", false);

        // app key
        intent1.putExtra("EXTRA_KEY_APP_KEY", AppConfig.appKey);
        startActivityForResult(intent1, REQUEST_CODE_OCR);
    }

    /**
     * 获取输入的参数过验证界面
     */
    private void goVerifyCode() {
        // Called from onBankCheckCallback only after the server confirms the card, so the inputs
        // have already passed validateInputs.
        String idString = idCardEdit.getText().toString();
        Intent intent = new Intent();
        intent.setClass(this, VerityCodeActivity.class);
        intent.putExtra("accName", ownerNameEdit.getText().toString());
        intent.putExtra("idCode", idString);
        intent.putExtra("mobileNo", phoneEdit.getText().toString());
        intent.putExtra("bankCode", bankInfo.bankCode);
        intent.putExtra("cardNo", cardNoEdit.getText().toString());
        intent.putExtra("payChannel", bankInfo.payChannel);
        intent.putExtra("pay_method", bankInfo.payMethod);
        // The boolean flag is sent as 1 or 0.
        intent.putExtra("activityFlag", bankInfo.isActivity ? 1 : 0);

        // The title style travels as a Serializable inside a separate Bundle merged into the
        // intent.
        Bundle titleBundle = new Bundle();
        titleBundle.putSerializable("sms_title_style", titleStyle);
        intent.putExtras(titleBundle);
        // A credit card adds its pay type plus CVV and expiry; a debit card sends only its pay
        // type.
        if (creditCard) {
            intent.putExtra("sms_pay_type", SdkOrderPayType.BANDCREDITANDPAY);
            intent.putExtra("creditCVV", cvvEdit.getText().toString());
            intent.putExtra("creditValidity", expireEdit.getText().toString());
        } else {
            intent.putExtra("sms_pay_type", SdkOrderPayType.BANDDEBITANDPAY);
        }
        startActivity(intent);
    }

    // 校验输入后检测银行卡
    private void checkBankCard() {
        String result;
        // Clears the message from an earlier attempt before validating again.
        payErrorView.setText(null);
        if (creditCard) {
            // Credit cards also check expiry and CVV, placed between the card number and the
            // phone.
            result = validateInputs(bankNameView, ownerNameEdit, idCardEdit, cardNoEdit, expireEdit, cvvEdit,
                    phoneEdit);
        } else {
            result = validateInputs(bankNameView, ownerNameEdit, idCardEdit, cardNoEdit, phoneEdit);
        }

        if (result != null) {
            payErrorView.setText(result);
            return;
        }

        // The server answer is delivered to onBankCheckCallback, which closes this dialog.
        showProgressDialog(R.string.sdk_loading, false);
        BankCheckProcessor processor = new BankCheckProcessor(this, TAG);
        // Spaces are stripped from the card number before it is sent.
        processor.checkBank(cardNoEdit.getText().toString().replaceAll(" ", ""), bankInfo.bankCode, creditCard);
    }

    @Override
    protected void getIntentData() {
        Intent intent = getIntent();
        // Only 1 marks a credit card; a missing extra gives -1 and so a debit card.
        creditCard = 1 == intent.getIntExtra("bank_type", -1); //1:信用卡
        titleStyle = (SmsTitleStyle) intent.getSerializableExtra("sms_title_style");
        bankInfo = (Banks) intent.getSerializableExtra("bank_info");
    }

    @Override
    protected void initContentView() {
        ocrEnabled = true;
        expireEdit = (TextView) findViewById(R.id.sdk_et_expire);
        cvvEdit = (TextView) findViewById(R.id.sdk_et_cvv);
        expireLayout = (LinearLayout) findViewById(R.id.sdk_ll_expire);
        cvvLayout = (LinearLayout) findViewById(R.id.sdk_ll_cvv);

        bankNameView = (TextView) findViewById(R.id.sdk_tv_wallet_bank_name);
        // A bank name from the previous screen is shown and locked; when it is empty the field
        // stays editable.
        if (!TextUtils.isEmpty(bankInfo.bankName)) {
            bankNameView.setText(bankInfo.bankName);
            bankNameView.setEnabled(false);
        }

        cardTypeView = (TextView) findViewById(R.id.sdk_tv_card_type);
        // The card type label follows creditCard and cannot be changed by the user.
        cardTypeView.setText(creditCard ? getString(R.string.sdk_wallet_bank_credit) :
                getString(R.string.sdk_wallet_bank_debit));
        cardTypeView.setEnabled(false);

        cardNoEdit = (EditText) findViewById(R.id.sdk_et_bank_no);
        cardNoEdit.addTextChangedListener(new BankNoWatcher(this));
        ownerNameEdit = (EditText) findViewById(R.id.sdk_et_owner_name);
        idCardEdit = (EditText) findViewById(R.id.sdk_et_owner_id_card);
        phoneEdit = (EditText) findViewById(R.id.sdk_et_owner_phone);
        payButton = (Button) findViewById(R.id.sdk_btn_pay_ok);
        payButton.setOnClickListener(this);
        payErrorView = (TextView) findViewById(R.id.sdk_tv_pay_error);
        ocrButton = (ImageView) findViewById(R.id.sdk_iv_bank_pay_ocr);
        ocrButton.setOnClickListener(this);

        // Expiry and CVV rows are made visible only for credit cards; otherwise they keep their
        // layout visibility.
        if (creditCard) {
            expireLayout.setVisibility(View.VISIBLE);
            cvvLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {
        queryUserInfo();
    }

    @Override
    protected void initHeaderView() {
        // Assigned here because onClick and onBankCheckCallback use this field.
        context = this;
        ((TextView) findViewById(R.id.sdk_tv_header_title)).setText(R.string.sdk_wallet_bank_pay_title);
        findViewById(R.id.sdk_tv_back).setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a scan that did not return RESULT_OK, also shows the OCR
        // failure message.
        if (resultCode == this.RESULT_OK && requestCode == REQUEST_CODE_OCR) {
            ResultData resData = (ResultData) data.getSerializableExtra("EXTRA_KEY_RESULT");
            if (!TextUtils.isEmpty(resData.getCardNumber())) {
                // Spaces are removed from the scanned number before it is put in the field.
                cardNoEdit.setText(resData.getCardNumber().replaceAll(" ", ""));
                cardNoEdit.clearFocus();
            } else {
                CommonUtils.showMessage(this, getResources().getString(R.string.sdk_wallet_ocr));
            }
        } else {
            CommonUtils.showMessage(this, getResources().getString(R.string.sdk_wallet_ocr));
        }
    }

    @Override
    public void onBankCheckCallback(BankCheckRes response, Throwable error) {
        dismissProgressDialog();
        // A null response means the request failed, so the message comes from the error; a
        // response with check false means the card does not match the bank.
        if (response == null) {
            CommonUtils.showMessage(this, VolleyErrorHelper.getMessage(error, context));
        } else if (response.check) {
            goVerifyCode();
        } else {
            CommonUtils.showMessage(this, getString(R.string.sdk_bank_add_bank_code_error));
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int res = v.getId();

        // For the pay and OCR buttons, the two tracking calls differ only in the credit or debit
        // tab label.
        if (res == R.id.sdk_tv_back) {
            finish();
        } else if (res == R.id.sdk_btn_pay_ok) {
            if (creditCard) {
                EventTracker.track(context, TrackingEvent.TrackAction.CLICK, context
                            .getString(R.string.sdk_ta_event_wallet_choose_other_bank), context
                            .getString(R.string.sdk_ta_event_wallet_credit_tab), context
                            .getString(R.string.sdk_ta_event_choose_other_bank),
                    context.getString(R.string.sdk_wallet_bank_other_pay),
                    context.getString(R.string.sdk_ta_event_wallet_show_pay_dialog));
            } else {
                EventTracker.track(context, TrackingEvent.TrackAction.CLICK, context
                            .getString(R.string.sdk_ta_event_wallet_choose_other_bank), context
                            .getString(R.string.sdk_ta_event_wallet_debit_tab), context
                            .getString(R.string.sdk_ta_event_choose_other_bank),
                    context.getString(R.string.sdk_wallet_bank_other_pay),
                    context.getString(R.string.sdk_ta_event_wallet_show_pay_dialog));
            }
            // Tracking is recorded before validation, so it happens even when the inputs fail.
            checkBankCard();
        } else if (res == R.id.sdk_iv_bank_pay_ocr) {
            if (ocrEnabled) {
                if (creditCard) {
                    EventTracker.track(context, TrackingEvent.TrackAction.CLICK, context
                                .getString(R.string.sdk_ta_event_wallet_choose_other_bank), context
                                .getString(R.string.sdk_ta_event_wallet_credit_tab), context
                                .getString(R.string.sdk_ta_event_choose_other_bank),
                            context.getString(R.string.sdk_ta_event_wallet_ocr),
                            context.getString(R.string.sdk_ta_event_wallet_ocr_process));
                } else {
                    EventTracker.track(context, TrackingEvent.TrackAction.CLICK, context
                                .getString(R.string.sdk_ta_event_wallet_choose_other_bank), context
                                .getString(R.string.sdk_ta_event_wallet_debit_tab), context
                                .getString(R.string.sdk_ta_event_choose_other_bank),
                            context.getString(R.string.sdk_ta_event_wallet_ocr),
                            context.getString(R.string.sdk_ta_event_wallet_ocr_process));
                }
                startCardScan();
            } else {
                // Reached only when ocrEnabled is false.
                cardNoEdit.setText(null);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests tagged with TAG so their callbacks are not delivered after the
        // screen is gone.
        HttpContext.getInstance().getRequestQueue().cancelAll(TAG);
    }

    @Override
    public void onUserInfoBack(UserInfoRes res) {
        dismissProgressDialog();
        // Fills and locks the name from the wallet account; with a null response or empty name the
        // field stays editable.
        if (res != null && !TextUtils.isEmpty(res.accName)) {
            ownerNameEdit.setText(res.accName);
            ownerNameEdit.setEnabled(false);
        }
    }

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.sdk_activity_wallet_bank_pay);
    }
}
