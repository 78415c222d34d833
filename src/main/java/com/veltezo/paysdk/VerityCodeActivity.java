/*
 * Collects a six-digit SMS code and submits an order payment with it. initData reads the payment
 * type, channel and card details from the launching intent, fills the title text, then calls
 * startCountDown. startCountDown locks the resend button for a 60-second timer and sends the SMS
 * code request. onSmsCodeCallback keeps the returned token and channel SMS id. Keypad input flows
 * through onKeyboardClicked into fillDigits, and a six-digit submit calls submitSmsCode, which
 * builds an OrderPayReq from those stored values. onOrderPayCallback then either shows the error
 * inline or in a dialog, or stores the final order id and opens OrderPayStatusActivity.
 */
package com.veltezo.paysdk;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.veltezo.paysdk.commons.CommonUtils;
import com.veltezo.paysdk.commons.LocalConfig;
import com.veltezo.paysdk.commons.SmsTitleStyle;
import com.veltezo.paysdk.net.http.HttpContext;
import com.veltezo.paysdk.net.http.VolleyErrorHelper;
import com.veltezo.paysdk.net.http.entity.req.OrderPayReq;
import com.veltezo.paysdk.net.http.entity.req.SmsVerityCodeReq;
import com.veltezo.paysdk.net.http.entity.res.OrderPay;
import com.veltezo.paysdk.net.http.entity.res.SmsVerityCodeRes;
import com.veltezo.paysdk.net.http.request.OrderPayProcessor;
import com.veltezo.paysdk.net.http.request.SmsCodeProcessor;
import com.veltezo.paysdk.thirdparty.pay.SdkOrderPayType;
import com.veltezo.paysdk.view.AlertMsgDialog;
import com.veltezo.paysdk.view.KeyboardListener;
import com.veltezo.paysdk.view.SdkDigitKeyboardView;
import com.veltezo.paysdk.wallet.WalletActivity;

/**
 * sms verify for deal.
 */
public class VerityCodeActivity extends BasePopupActivity implements View.OnClickListener,
    OrderPayProcessor.OrderPayCallback, SmsCodeProcessor.SmsCodeCallback, KeyboardListener {

    /**
     * Both processors are created with this tag, and onDestroy cancels every pending request that
     * carries it.
     */
    private static final String TAG = "sdk--" + VerityCodeActivity.class.getSimpleName();

    // 验证码、无验证码文案
    private SmsTitleStyle smsTitleStyle;

    // 随机值、红色、橙色文案
    private TextView titleTextView;
    /**
     * Shown only when smsAmtStyle is 2 and a random-amount description is present.
     */
    private TextView discountTextView;

    // 输入框错误显示
    private TextView errorTextView;
    // 输入框标题
    private TextView phoneTextView;
    // 输入框提示框
    private TextView[] digitViews;

    // 获取验证码的倒计时
    private CountDownTimer countDownTimer;

    /**
     * The keypad reports every change through onKeyboardClicked, passing the whole current input
     * and a flag set on submit.
     */
    private SdkDigitKeyboardView keyboardView;

    // 获取验证码
    private SmsCodeProcessor smsCodeProcessor;

    // 发送支付请求
    private OrderPayProcessor payProcessor;

    // 重新发送验证码
    TextView sendSmsButton;
    // return string of send the verify code to the dest
    private String smsToken;
    /**
     * Kept from the most recent SMS response that carried one; a later response with a null value
     * leaves the old id in place. Only card payment types send it.
     */
    private String channelSmsId;
    private int payMethod;
    private int payChannel;

    private SdkOrderPayType payType;

    /**
     * Defaults to 0 when the intent has no activityFlag. It is copied into both the SMS request
     * and the pay request.
     */
    private int activityFlag;

    Context context;

    // 只有银行卡（借记或者信用卡）类支付才会有这些参数
    private String accName;// 持卡人姓名
    private String cardNo;// 卡号
    private String bankCode;// 银行代码唯一标识
    private String idCode;// 持卡人证件号
    private String mobileNo;// 银行预留手机号
    private String creditValidity;// 信用卡有效期
    private String creditCVV;// 信用卡安全码
    private String cardBinId; // 银行卡id

    // 是否从钱包发起支付
    boolean isWalletPay;

    /**
     * 提示错误对话框
     */
    AlertMsgDialog alertDialog;
    AlertMsgDialog secondAlertDialog;

    /**
     * 证件类型
     */
    private String idType;
    /**
     * Defaults to -1 when absent. It is sent only for the DEFAULTBANK and DEFAULT_CREDIT types.
     */
    private int cardSource;

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.sdk_view_identifying_code);
    }

    @Override
    protected void initContentView() {
        findViewById(R.id.sdk_verify_close).setOnClickListener(this);

        sendSmsButton = (TextView) findViewById(R.id.sdk_digit_keypad_verify);
        sendSmsButton.setOnClickListener(this);

        errorTextView = (TextView) findViewById(R.id.sdk_tv_sms_error);
        titleTextView = (TextView) findViewById(R.id.sdk_tv_sms_title);
        discountTextView = (TextView) findViewById(R.id.sdk_tv_sms_title_discount_des);
        phoneTextView = (TextView) findViewById(R.id.sdk_tv_title_text);

        // Six boxes, matching the code length that fillDigits requires before submitting.
        digitViews = new TextView[6];
        digitViews[0] = (TextView) findViewById(R.id.sdk_txt_0);
        digitViews[1] = (TextView) findViewById(R.id.sdk_txt_1);
        digitViews[2] = (TextView) findViewById(R.id.sdk_txt_2);
        digitViews[3] = (TextView) findViewById(R.id.sdk_txt_3);
        digitViews[4] = (TextView) findViewById(R.id.sdk_txt_4);
        digitViews[5] = (TextView) findViewById(R.id.sdk_txt_5);

        keyboardView = (SdkDigitKeyboardView) findViewById(R.id.sdk_keyboard_sms);
        keyboardView.addKeyboardClickedListener(this);
        keyboardView.setSmsMode();// 验证码，不显示小数点
        keyboardView.setShowOkButton();
    }

    @Override
    protected void initData() {
        context = this;
        smsCodeProcessor = new SmsCodeProcessor(this, TAG);
        payProcessor = new OrderPayProcessor(this, TAG);
        // If the extra is missing, payType is null. None of the == type checks then match, so only
        // the common fields are sent.
        payType = (SdkOrderPayType) getIntent().getSerializableExtra("sms_pay_type");

        // 获取从上个页面传过来的支付类型的参数
        payMethod = getIntent().getIntExtra("pay_method", -1);
        payChannel = getIntent().getIntExtra("payChannel", -1);
        accName = getIntent().getStringExtra("accName");
        mobileNo = getIntent().getStringExtra("mobileNo");
        idCode = getIntent().getStringExtra("idCode");
        cardNo = getIntent().getStringExtra("cardNo");
        bankCode = getIntent().getStringExtra("bankCode");
        creditValidity = getIntent().getStringExtra("creditValidity");
        creditCVV = getIntent().getStringExtra("creditCVV");
        isWalletPay = getIntent().getBooleanExtra("is_wallet_pay", false);
        cardBinId = getIntent().getStringExtra("card_bin_id");
        cardSource = getIntent().getIntExtra("card_source", -1);
        activityFlag = getIntent().getIntExtra("activityFlag", 0);
        idType = getIntent().getStringExtra("idType");
        // initSmsTitle reads payType, and startCountDown sends a request built from the card
        // fields, so both calls must come after the extras are read.
        initSmsTitle();
        startCountDown();
    }

    /**
     * 验证码发送成功后,页面文案的处理
     */
    private void initSmsTitle() {
        smsTitleStyle = (SmsTitleStyle) getIntent().getSerializableExtra("sms_title_style");
        if (smsTitleStyle != null) {
            String title = smsTitleStyle.title;
            // Fallback price used when the title style carries no payAmount of its own.
            String prducePriceStr = LocalConfig.getString("pay_price");
            // 首付类型只显示标题
            if (payType == SdkOrderPayType.SHOU_FU) {
                titleTextView.setText(title);
            } else {
                if (!TextUtils.isEmpty(title)) {
                    // With title "Pay " and an empty payAmount, the stored pay_price is used,
                    // giving the title, the formatted amount and the yuan unit.
                    String price = TextUtils.isEmpty(smsTitleStyle.payAmount) ? prducePriceStr : smsTitleStyle.payAmount;
                    String titleValue = String.format("%s%s%s", title, CommonUtils.formatAmount(price),
                        getString(R.string.sdk_chinese_yuan));
                    // 设置文案
                    titleTextView.setText(titleValue);
                    // 发送短信后出现红色文案
                    if (smsTitleStyle.smsAmtStyle == 3) {
                        // Style 3 replaces the plain text with the same string, the formatted
                        // price highlighted in red.
                        titleTextView.setText(CommonUtils.highlight(titleValue, CommonUtils.formatAmount(price), getResources()
                            .getColor(R.color.sdk_red)));
                    }
                }
                // 发送短信后出现随机值文案
                if (smsTitleStyle.smsAmtStyle == 2 && !TextUtils.isEmpty(smsTitleStyle.randomAmtDesc)) {
                    discountTextView.setVisibility(View.VISIBLE);
                    discountTextView.setText(CommonUtils.highlight(smsTitleStyle.randomAmtDesc, smsTitleStyle.randomAmt,
                        getResources().getColor(R.color.sdk_orange_8)));
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Resending clears the boxes and the keypad, then starts a new 60-second lock and a new
        // SMS request.
        if (view.getId() == R.id.sdk_digit_keypad_verify) {
            clearDigits();
            keyboardView.clear();
            startCountDown();
        } else if (view.getId() == R.id.sdk_verify_close) {
            finish();
        }
    }

    @Override
    public void onKeyboardClicked(String input, boolean isFinished) {
        fillDigits(input, isFinished);
    }

    @Override
    public void onSmsCodeCallback(SmsVerityCodeRes result, Throwable error) {
        dismissProgressDialog();
        if (result == null) {
            // A failed SMS request ends the lock at once, so the user can resend without waiting
            // out the 60 seconds.
            resetCountDown();
            errorTextView.setText(VolleyErrorHelper.getMessage(error, context));
        } else {
            // The token from the latest response overwrites any earlier one; submitSmsCode sends
            // it with the code.
            smsToken = result.token;
            if (result.channelSmsId != null) {
                channelSmsId = result.channelSmsId;
            }
            // Shows where the code went, using the phone value returned by the server.
            phoneTextView.setText(String.format("%s%s", getString(R.string.sdk_sms_to), result.phone));
        }
    }

    @Override
    public void onOrderPayCallback(OrderPay result, SdkOrderPayType type, Throwable error) {
        // Dismisses the same kind of dialog that submitSmsCode showed, which depends on
        // isWalletPay.
        if (isWalletPay) {
            dismissProgressPayDialog();
        } else {
            dismissProgressDialog();
        }
        if (result == null) {
            errorTextView.setText(VolleyErrorHelper.getMessage(error, context));
            // On any failure the entered digits are cleared, so the user must type the code again.
            clearDigits();
            // Only the listed codes move the message into a dialog and clear the inline text. Any
            // other code, or a null code, leaves the message under the input boxes.
            if (VolleyErrorHelper.getErrorCode(error) != null) {
                switch (VolleyErrorHelper.getErrorCode(error)) {
                    // 请重新下单
                    case 1840017:
                        // 警告对话框
                        showErrorDialog(VolleyErrorHelper.getMessage(error, context), getString(R.string.sdk_okay));
                        // 不在输入框中展示
                        errorTextView.setText(null);
                        break;
                    // 超过限制返回订单
                    case 1840018:
                    case 1840019:
                        // 警告对话框
                        showOrderErrorDialog(VolleyErrorHelper.getMessage(error, context), getString(R.string.sdk_okay));
                        // 输入框中不展示
                        errorTextView.setText(null);
                        break;
                }
            }
        } else {
            // These two values are written to LocalConfig before the status screen starts, so that
            // screen can read them.
            LocalConfig.put("finalOrderId", result.finalOrderId);
            LocalConfig.put("order_flag", result.orderType);
            Intent intent = new Intent();
            intent.setClass(this, OrderPayStatusActivity.class);
            startActivity(intent);
        }
    }

    /**
     * 打开支付专区
     */
    final void openPaymentPage() {
        Intent intent = new Intent();
        // Reuses an existing PaymentActivity on the back stack, and asks it to refresh through
        // is_need_refresh.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // 订单支付后跳转的支付专区需要刷新
        intent.putExtra("is_need_refresh", true);
        intent.setClass(context, PaymentActivity.class);
        startActivity(intent);
    }

    /**
     * Returns to an existing WalletActivity, passing back the payment method and channel this
     * screen received.
     */
    final void openWallet() {
        Intent intent = new Intent();
        intent.setClass(context, WalletActivity.class);
        intent.putExtra("pay_method", payMethod);
        intent.putExtra("payChannel", payChannel);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /**
     * 超过限制的错误对话框
     */
    private void showOrderErrorDialog(String error, String okay) {
        // The dialog cannot be cancelled. Its button action is handled by TooManyDialogCallback,
        // which receives this activity.
        secondAlertDialog = AlertMsgDialog.getInstance(this, error,
            okay, new TooManyDialogCallback(this), false);
        secondAlertDialog.showDialog();
    }

    /**
     * 请重新下单对话框
     *
     * @param error 文案
     */
    private void showErrorDialog(String error, String okay) {
        // Same as showOrderErrorDialog, but handled by ErrorDialogCallback and kept in
        // alertDialog.
        alertDialog = AlertMsgDialog.getInstance(this, error,
            okay, new ErrorDialogCallback(this), false);
        alertDialog.showDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer exists once startCountDown has run; it is cancelled here so it stops ticking
        // after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        HttpContext.getInstance().getRequestQueue().cancelAll(TAG);
    }

    /**
     * 验证码倒计时,也就是重新发送验证码不可点
     */
    private void startCountDown() {
        sendSmsButton.setEnabled(false);
        sendSmsButton.setTextColor(context.getResources().getColor(R.color.sdk_gray_17));
        // Runs for 60 seconds, ticking every second; the timer receives this activity. The SMS
        // request goes out right after the lock begins.
        countDownTimer = new ResendCountDownTimer(this, 60000L, 1000L).start();
        requestSmsCode();
    }

    /**
     * 获取验证码
     */
    private void requestSmsCode() {
        errorTextView.setText(null);
        SmsVerityCodeReq smsVerityCodeReq = new SmsVerityCodeReq();
        smsVerityCodeReq.payChannel = payChannel;
        smsVerityCodeReq.payMethod = payMethod;
        smsVerityCodeReq.activityFlag = activityFlag;

        // Account and down-payment types, and the bind-card types, send targetBank "0". Only the
        // bind-card types add the encoded card number, phone and ID, and only the credit bind adds
        // the encoded validity and CVV.
        if (SdkOrderPayType.TUNIUBAO == payType || SdkOrderPayType.SHOU_FU == payType ||
            SdkOrderPayType.BANDCREDITANDPAY == payType || SdkOrderPayType.BANDDEBITANDPAY == payType) {
            if (SdkOrderPayType.BANDCREDITANDPAY == payType || SdkOrderPayType.BANDDEBITANDPAY == payType) {
                smsVerityCodeReq.encodeCardNo = CommonUtils.encode(cardNo);
                smsVerityCodeReq.encodePhoneNum = CommonUtils.encode(mobileNo);
                smsVerityCodeReq.accName = accName;
                smsVerityCodeReq.encodeIdCode = CommonUtils.encode(idCode);
                smsVerityCodeReq.idType = idType;
                if (SdkOrderPayType.BANDCREDITANDPAY == payType) {
                    smsVerityCodeReq.encodeCreditValidity = CommonUtils.encode(creditValidity); // 加密 -信用卡有效期
                    smsVerityCodeReq.encodeCreditCVV = CommonUtils.encode(creditCVV); // 加密 -信用卡三位安全码
                }
            }
            smsVerityCodeReq.targetBank = "0";
        } else if (SdkOrderPayType.DEFAULTBANK == payType
            || SdkOrderPayType.DEFAULT_CREDIT == payType) {
            // Default-card types send the card bin id as targetBank. Any other type leaves
            // targetBank unset.
            smsVerityCodeReq.targetBank = cardBinId;
            smsVerityCodeReq.cardSource = cardSource;
            if (SdkOrderPayType.DEFAULT_CREDIT == payType) {
                smsVerityCodeReq.encodeCreditValidity = CommonUtils.encode(creditValidity); // 加密 -信用卡有效期
                smsVerityCodeReq.encodeCreditCVV = CommonUtils.encode(creditCVV); // 加密 -信用卡三位安全码
            }
        }
        smsCodeProcessor.queryOrderPayInfo(smsVerityCodeReq);
        // The dialog is shown after the request is queued and is dismissed in onSmsCodeCallback.
        showProgressDialog(R.string.sdk_loading, false);
    }

    /**
     * 停止倒计时，允许重新发送验证码
     */
    private void resetCountDown() {
        // Needs countDownTimer to be set; startCountDown assigns it before any SMS request can
        // fail.
        countDownTimer.cancel();
        sendSmsButton.setEnabled(true);
        sendSmsButton.setText(getString(R.string.sdk_sms_again));
        sendSmsButton.setTextColor(context.getResources().getColor(R.color.sdk_blue_button));
    }

    private void clearDigits() {
        for (TextView digitView : digitViews) {
            digitView.setText(null);
        }
    }

    public void fillDigits(String input, boolean isSubmit) {
        clearDigits();
        // Submitting with nothing entered shows the too-short message without sending anything.
        if (TextUtils.isEmpty(input)) {
            if (isSubmit) {
                errorTextView.setText(R.string.sdk_wallet_sms_too_short);
            }
        } else {
            // Each character of the input goes into the box at the same index, so "123" fills
            // boxes 0 to 2.
            for (int i = 0; i < input.length(); i++) {
                digitViews[i].setText(input.substring(i, i + 1));
            }
            // Only a submit with exactly six characters sends the code; the keypad is then cleared
            // while the boxes keep the digits. A submit with "12345" shows the too-short message
            // instead.
            if (input.length() == 6 && isSubmit) {
                submitSmsCode(input);
                keyboardView.clear();// 清空键盘显示
            } else if (input.length() < 6 && isSubmit) {
                // 输入验证码过短
                errorTextView.setText(R.string.sdk_wallet_sms_too_short);
            }
        }
    }

    private void submitSmsCode(String smsCode) {
        // 清空显示验证码的错误信息
        errorTextView.setText(null);
        OrderPayReq orderPayReq = new OrderPayReq();
        orderPayReq.smsToken = smsToken;
        orderPayReq.smsCode = smsCode;
        orderPayReq.activityFlag = activityFlag;
        orderPayReq.payMethod = payMethod;
        orderPayReq.payChannel = payChannel;
        // 银行卡一键支付，默认用户，绑卡支付传递参数
        if (payType == SdkOrderPayType.DEFAULTBANK || payType == SdkOrderPayType.BANDDEBITANDPAY
            || payType == SdkOrderPayType.BANDCREDITANDPAY || payType == SdkOrderPayType.DEFAULT_CREDIT) {
            orderPayReq.channelSmsId = channelSmsId;
            // 只有信用卡传有效期和三位安全码
            orderPayReq.cardType = String.valueOf(2);
            if (payType == SdkOrderPayType.DEFAULTBANK || SdkOrderPayType.DEFAULT_CREDIT == payType) {
                orderPayReq.targetBankId = cardBinId;
                orderPayReq.cardSource = cardSource;
                if (!TextUtils.isEmpty(creditCVV) && !TextUtils.isEmpty(creditValidity)) {
                    orderPayReq.cardType = String.valueOf(1);
                    orderPayReq.creditCVV = creditCVV;
                    orderPayReq.creditValidity = creditValidity;
                }
            }
            // 绑卡支付
            if (payType == SdkOrderPayType.BANDDEBITANDPAY || payType == SdkOrderPayType.BANDCREDITANDPAY) {
                orderPayReq.accName = accName;// 持卡人姓名
                orderPayReq.mobileNo = mobileNo;// 银行预留手机号
                orderPayReq.idCode = idCode;// 持卡人证件号
                orderPayReq.cardNo = cardNo;// 卡号
                orderPayReq.bankCode = bankCode;// 银行代码唯一标识
                orderPayReq.idType = idType;// 证件类型
                // 绑卡信用卡支付信用卡类型支付
                if (payType == SdkOrderPayType.BANDCREDITANDPAY) {
                    orderPayReq.cardType = String.valueOf(1);
                    orderPayReq.creditValidity = creditValidity;
                    orderPayReq.creditCVV = creditCVV;
                }
            }
        }
        // The pay type travels with the request, and onOrderPayCallback receives it back.
        payProcessor.queryOrderPayInfo(orderPayReq, payType);
        // 从钱包点击进来的显示专门的对话框，不从钱包点击显示ProgressDailog
        if (isWalletPay) {
            // Wallet payments use the payment dialog, with 4 for DEFAULTBANK and 7 for every other
            // type. Other payments use the plain progress dialog.
            showProgressPayDialog(R.string.sdk_loading_paying, false,
                (payType == SdkOrderPayType.DEFAULTBANK) ? 4 : 7);
        } else {
            showProgressDialog(R.string.sdk_paying, false);
        }
    }
}
