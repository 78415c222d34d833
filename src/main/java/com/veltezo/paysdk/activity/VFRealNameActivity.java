/*
 * Collects the holder's real name, ID card number, bank card number and mobile from four fields
 * and checks them in that order, showing a toast for the first failing check only. When every
 * check passes, the four values go in one Bundle to the activity listener under
 * ApplyRealNameTaskImpl.ApplyRealNameCode, and the screen stays open. Leaving through ActionBack
 * or the back key clears VFPaySdk.running.
 */
package com.veltezo.paysdk.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.veltezo.paysdk.R;
import com.veltezo.paysdk.VFPaySdk;
import com.veltezo.paysdk.task.impl.ApplyRealNameTaskImpl;

/**
 * 实名认证界面: the holder's name, ID card number, bank card number and mobile. "下一步" hands
 * them to ApplyRealNameTaskImpl, which applies and goes on to the SMS step.
 */
public class VFRealNameActivity extends EngineActivity {

    /**
     * Both card-length bounds are inclusive: 16 and 19 digits pass, while 15 or 20 fail.
     */
    private final static int MAXIMUM_CREDIT_CARD_LENGTH = 19;
    private final static int MINIMUM_CREDIT_CARD_LENGTH = 16;

    private EditText etName;
    private EditText etIdCard;
    private EditText etCardNumber;
    private EditText etPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // As on the payment screen, the layout is set before super.onCreate so the views exist
        // when initWidget looks them up.
        setContentView(R.layout.vf_sdk_activity_real_name);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWidget() {
        etName = (EditText) findViewById(R.id.et_name);
        etIdCard = (EditText) findViewById(R.id.et_id_card);
        etCardNumber = (EditText) findViewById(R.id.et_card_number);
        etPhone = (EditText) findViewById(R.id.et_phone);
        findViewById(R.id.button_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionNext();
            }
        });
    }

    /**
     * Only the first failing check is reported, so an empty name with a short ID number shows just
     * the name toast.
     */
    private void actionNext() {
        String realName = etName.getText().toString().trim();
        String idCardNo = etIdCard.getText().toString().trim();
        // Only spaces are removed, as on the add-card screen.
        String cardNumber = etCardNumber.getText().toString().trim().replace(" ", "");
        String mobile = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(realName)) {
            showShortToast("请输入真实姓名!");
        } else if (idCardNo.length() != 15 && idCardNo.length() != 18) {
            showShortToast("请输入正确的身份证号!");
        } else if (cardNumber.length() < MINIMUM_CREDIT_CARD_LENGTH
                || cardNumber.length() > MAXIMUM_CREDIT_CARD_LENGTH) {
            showShortToast("请输入正确的银行卡号!");
        } else if (mobile.length() != 11) {
            showShortToast("请输入正确的手机号!");
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("realName", realName);
            bundle.putString("idCardNo", idCardNo);
            bundle.putString("bankAccountNum", cardNumber);
            bundle.putString("mobile", mobile);
            // The event goes through getActivityListener instead of starting the next screen
            // directly, so the fields keep their text.
            getActivityListener().onEvent(ApplyRealNameTaskImpl.ApplyRealNameCode, bundle);
        }
    }

    public void ActionBack(View v) {
        finish();
        VFPaySdk.running = false;
        overridePendingTransition(R.anim.vf_sdk_tran_pre_in, R.anim.vf_sdk_tran_pre_out);
    }

    /**
     * The back key only clears the flag; the superclass result is still returned, so the usual
     * back handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            VFPaySdk.running = false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
