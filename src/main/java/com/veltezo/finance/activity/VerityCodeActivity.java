/*
 * A popup that collects a six-digit SMS verification code for a money-in or money-out order.
 * initData reads the trade details from the launching intent, wires six digit views to the digit
 * keyboard, and starts a 60-second countdown that also sends the first SMS request. fillDigits
 * mirrors keyboard input into the views. When six digits are entered it clears the keyboard and
 * calls payOrder only if autoPay is set; autoPay starts false and is not changed in this file.
 * Both requests derive the trade type the same way and skip the call when uid or token is empty.
 */
package com.veltezo.finance.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltezo.paysdk.commons.LogUtils;
import com.veltezo.finance.BasePopupActivity;
import com.veltezo.finance.R;
import com.veltezo.finance.net.http.api.PayOrderRequest;
import com.veltezo.finance.net.http.api.SmsCodeRequest;
import com.veltezo.finance.net.http.entity.req.ReqMoneyInOutOrderEntity;
import com.veltezo.finance.net.http.entity.req.ReqMoneyInOutSMSEntity;
import com.veltezo.finance.view.DigitInputListener;
import com.veltezo.finance.view.SdkDigitKeyboardView;

public class VerityCodeActivity extends BasePopupActivity implements View.OnClickListener, DigitInputListener {
    
    static final String tag = VerityCodeActivity.class.getSimpleName();
    
    private SdkDigitKeyboardView keyboard;
    
    private TextView[] digitViews;
    
    TextView titleText;
    
    private CountDownTimer countDownTimer;
    
    TextView sendCodeButton;
    
    TextView messageText;
    
    private ImageView closeButton;
    
    int moneyInoutType;
    
    boolean fastPay;
    
    /**
     * Gates the automatic payOrder call once six digits are entered.
     */
    boolean autoPay = false;
    
    String telNumber;
    
    String outDate;
    
    private String bankCode;
    
    private String token;
    
    private String uid;
    
    private String payCurrency;
    
    private void payOrder(String code) {
        LogUtils.d(tag, "payOrder");
        messageText.setText(null);
        // Returns before showLoading, so no loading indicator appears when uid or token is
        // missing.
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(token)) {
            LogUtils.e(tag, "getAdvertiseInfo param is null");
            return;
        }
        showLoading();
        
        ReqMoneyInOutOrderEntity requestEntity = new ReqMoneyInOutOrderEntity();
        requestEntity.setToken(token);
        requestEntity.setUid(uid);
        // Type 3 without fast pay is sent as trade type 2. Every other case sends the type
        // unchanged: type 3 with key_fast true sends 3, and type 1 sends 1.
        if (moneyInoutType == 3 && !fastPay) {
            requestEntity.setTradeType(2);
        } else {
            requestEntity.setTradeType(moneyInoutType);
        }
        requestEntity.setTransAcctBankCode(bankCode);
        requestEntity.setVerificationCode(code);
        // The currency value comes from the "money_count" extra read in initData.
        requestEntity.setPayCurrencyEncode(payCurrency);
        new PayOrderRequest(new PayOrderCallback(this)).send(requestEntity);
    }
    
    private void startCountDown() {
        sendCodeButton.setEnabled(false);
        sendCodeButton.setTextColor(getResources().getColor(R.color.tn_discover_selector_gery));
        
        // Runs 60 s with 1 s ticks, about 60 ticks before finishing.
        countDownTimer = new SmsCountDownTimer(this, 60000, 1000);
        countDownTimer.start();
        // The SMS request follows the timer start. If requestSms returns early for missing uid or
        // token, the button still stays disabled until resetSendButton runs.
        requestSms();
    }
    
    /**
     * Requires countDownTimer to be set, that is, startCountDown must have run first.
     */
    final void resetSendButton() {
        countDownTimer.cancel();
        sendCodeButton.setEnabled(true);
        sendCodeButton.setText(getString(R.string.veltezo_send_verify_code));
        sendCodeButton.setTextColor(getResources().getColor(R.color.dd97725));
    }
    
    private void requestSms() {
        messageText.setText(null);
        LogUtils.d(tag, "getSMS");
        
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(token)) {
            LogUtils.e(tag, "getSMS param is null");
            return;
        }
        showLoading();
        
        ReqMoneyInOutSMSEntity requestEntity = new ReqMoneyInOutSMSEntity();
        requestEntity.setToken(token);
        requestEntity.setUid(uid);
        if (moneyInoutType == 3 && !fastPay) {
            requestEntity.setTradeType(2);
        } else {
            requestEntity.setTradeType(moneyInoutType);
        }
        
        // Uses the same trade-type rule as payOrder, so the SMS and the order name the same trade.
        new SmsCodeRequest(new SmsCallback(this)).send(requestEntity);
    }
    
    /**
     * digitViews must be filled by initData first.
     */
    final void clearDigits() {
        for (TextView textView : digitViews) {
            textView.setText(null);
        }
    }
    
    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.sdk_activity_verity_code);
        super.initData(savedInstanceState);
        titleText = (TextView) findViewById(R.id.tv_titile);
        closeButton = (ImageView) findViewById(R.id.iv_close);
        sendCodeButton = (TextView) findViewById(R.id.tv_send_code);
        sendCodeButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        messageText = (TextView) findViewById(R.id.tv_tip_message);
        digitViews = new TextView[6];
        
        digitViews[0] = (TextView) findViewById(R.id.tv_code_digit1);
        digitViews[1] = (TextView) findViewById(R.id.tv_code_digit2);
        digitViews[2] = (TextView) findViewById(R.id.tv_code_digit3);
        digitViews[3] = (TextView) findViewById(R.id.tv_code_digit4);
        digitViews[4] = (TextView) findViewById(R.id.tv_code_digit5);
        digitViews[5] = (TextView) findViewById(R.id.tv_code_digit6);
        
        keyboard = (SdkDigitKeyboardView) findViewById(R.id.digital_kb);
        keyboard.setKeyListener(this);
        
        // Defaults: type 1 when absent, and fast pay true when "key_fast" is absent.
        moneyInoutType = getIntent().getIntExtra("money_inout_type", 1);
        fastPay = getIntent().getBooleanExtra("key_fast", true);
        token = getIntent().getStringExtra("money_token");
        uid = getIntent().getStringExtra("veltezo_id");
        bankCode = getIntent().getStringExtra("bank_code");
        payCurrency = getIntent().getStringExtra("money_count");
        telNumber = getIntent().getStringExtra("key_telNumber");
        outDate = getIntent().getStringExtra("out_date");
        
        // An SMS is requested as soon as the popup opens, without a tap.
        startCountDown();
    }
    
    @Override
    public void onDigitInput(String digit) {
        fillDigits(digit);
    }
    
    /**
     * One view per character, so the input may hold at most 6 characters. For example, "123" fills
     * the first three views, and clearDigits has already blanked the other three.
     */
    public void fillDigits(String digit) {
        clearDigits();
        if (!TextUtils.isEmpty(digit)) {
            for (int i = 0; i < digit.length(); i++) {
                digitViews[i].setText(digit.substring(i, i + 1));
            }
            if (digit.length() == 6) {
                // Clearing the keyboard after six digits makes the next key press start a new
                // code.
                keyboard.clearInput();
                if (autoPay) {
                    payOrder(digit);
                }
                
            }
            
        }
    }
    
    @Override
    public void onDestroy() {
        // Guarded so destroying the screen before any countdown starts does not throw.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
    
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_send_code) {
            // Each tap starts a new countdown and a new SMS request. The button is disabled during
            // a countdown, so repeated taps are blocked until it is reset.
            startCountDown();
        } else if (v.getId() == R.id.iv_close) {
            finish();
        }
        
    }
}
