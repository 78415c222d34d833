/*
 * Collects a credit card's expiry and CVV2 for a card chosen earlier, then hands everything to the
 * SMS verification screen. The card, an optional SMS title style and a flag for where the screen
 * was opened from arrive as intent extras. The flag switches the header title and how the tail
 * number is shown. On confirm, validateInput checks both fields in order. It either shows the
 * first error as a toast or launches VerityCodeActivity with the card data and the raw field
 * texts. Back and change both log a tracking event and close the screen.
 */
package com.veltezo.paysdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.NetworkImageView;
import com.veltezo.paysdk.commons.BindCardInfo;
import com.veltezo.paysdk.commons.SmsTitleStyle;
import com.veltezo.paysdk.commons.TrackAction;
import com.veltezo.paysdk.net.http.HttpContext;
import com.veltezo.paysdk.thirdparty.pay.SdkOrderPayType;

/**
 * credit card pay
 * 
 */
public class CreditCardPayActivity extends BaseActivity implements OnClickListener {

    /**
     * A value of 3 shows the wallet title and the tail number as received. Any other value,
     * including the default 1, shows the order-pay title and wraps the tail number in a formatted
     * string.
     */
    private int creditPayFrom;
    
    private BindCardInfo boundCard;
    
    private EditText validityEdit; // 有效期
    
    private EditText cvv2Edit; // cvv2
    
    private NetworkImageView bankIconView;  // 银行logo
    
    private TextView bankNoView;    // 银行卡尾号
    
    private SmsTitleStyle cardTitleStyle;

    /**
     * Set in initContentView and used by onClick and submitCardPay.
     */
    private Context context;

    /**
     * Returns the first error message, or null when every view passes. Views are checked in the
     * order given, and the first failure stops the loop.
     */
    private String validateInput(View... views) {
        String error = null;
        String message = null;
        for (View view: views) {
            int viewId = view.getId();  // resource id
            String value = "";  // input value
            if (view instanceof EditText) {
                value = ((EditText)view).getText().toString();
            } else {
                value = ((TextView)view).getText().toString();
            }
            if (viewId == R.id.sdk_ed_validity) {
                message = getString(R.string.sdk_bank_validity);
                try {
                    // Only the first two characters are parsed, as a month from 1 to 12. For
                    // example, "0725" passes and "1325" fails the range. "ab25" throws on parsing,
                    // which is caught and gives the same format error.
                    if (value.length() == 4 &&
                        (Integer.valueOf(value.substring(0, 2)) <= 12 &&
                        Integer.valueOf(value.substring(0, 2)) >= 1)) {
                    } else {
                        error = getString(R.string.sdk_format_invalid, message);
                    }
                } catch (Exception e) {
                    error = getString(R.string.sdk_format_invalid, message);
                }
            } else if (viewId == R.id.sdk_ed_cvv2) {
                message = getString(R.string.sdk_bank_cvv2);
                // Only the length is checked here, so any three characters pass.
                if (value.length() != 3) {
                    error = getString(R.string.sdk_format_invalid, message);
                }
            }
            // This check runs after the format checks, so an empty field reports the please-input
            // message in place of the format error set just before.
            if (value.equals("")) {
                error = getString(R.string.sdk_please_input, message);
                break;
            }
            
            if (error != null) {
                break;
            }
        }
        return error;
    }

    /**
     * open the SMS verification page for the credit card payment
     */
    private void submitCardPay() {
        // Does nothing without a bound card. The CVV2 and expiry texts are forwarded exactly as
        // typed.
        if (boundCard != null) {
            Intent intent = new Intent();
            intent.setClass(context, VerityCodeActivity.class);
            intent.putExtra("sms_pay_type", SdkOrderPayType.DEFAULT_CREDIT);
            // The title style goes along only when one was received. Otherwise VerityCodeActivity
            // gets no sms_title_style extra.
            if (cardTitleStyle != null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("sms_title_style", cardTitleStyle);
                intent.putExtras(bundle);
            }
            intent.putExtra("card_bin_id", boundCard.cardBinId);
            intent.putExtra("card_source", boundCard.cardSource);
            intent.putExtra("payChannel", boundCard.payChannel);
            intent.putExtra("pay_method", boundCard.payMethod);
            intent.putExtra("activityFlag", boundCard.isActivity ? 1 : 0);
            intent.putExtra("creditCVV", cvv2Edit.getText().toString());
            intent.putExtra("creditValidity", validityEdit.getText().toString());
            startActivity(intent);   
        }
    }

    @Override
    protected void getIntentData() {
        // Called from BaseActivity.onCreate before initHeaderView, so creditPayFrom is already
        // known when the header title is chosen.
        creditPayFrom = getIntent().getIntExtra("credit_pay_from", 1);
        boundCard = (BindCardInfo) getIntent().getSerializableExtra("bind_card");
        cardTitleStyle = (SmsTitleStyle) getIntent().getSerializableExtra("sms_title_style");
    }

    @Override
    protected void initContentView() {
        context = this;
        validityEdit = (EditText) findViewById(R.id.sdk_ed_validity);
        cvv2Edit = (EditText) findViewById(R.id.sdk_ed_cvv2);
        bankIconView = (NetworkImageView) findViewById(R.id.sdk_img_icon);
        bankNoView = (TextView) findViewById(R.id.sdk_tv_no);
        findViewById(R.id.sdk_tv_change).setOnClickListener(this);
        findViewById(R.id.sdk_btn_ok).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Without a card extra, the name, number and logo views keep their layout defaults.
        if (boundCard != null) {
            ((TextView)findViewById(R.id.sdk_tv_name)).setText(boundCard.bankName);
            if (creditPayFrom == 3) {
                bankNoView.setText(boundCard.cardNoPostFix);
            } else {
                bankNoView.setText(getString(R.string.sdk_bank_credit_no, boundCard.cardNoPostFix));
            }
            bankIconView.setImageUrl(boundCard.appBankImg, HttpContext.getInstance().getImageLoader());
        }
    }

    @Override
    protected void initHeaderView() {
        ((TextView)findViewById(R.id.sdk_tv_header_title)).setText(
                (creditPayFrom == 3) 
                ? R.string.sdk_wallet : R.string.sdk_order_pay);
        findViewById(R.id.sdk_tv_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int viewId = v.getId();
        // Back and change both close this screen and log the same tracking event.
        if (viewId == R.id.sdk_tv_back || viewId == R.id.sdk_tv_change) {
            EventTracker.trackEvent(
                    context, TrackAction.CLICK,
                    context.getString(R.string.sdk_ta_event_wallet_list),
                    context.getString(R.string.sdk_ta_event_choose_credit_pay),
                    context.getString(R.string.sdk_ta_event_wallet_change), "",
                    context.getString(R.string.sdk_ta_event_back_wallet_home));
            this.finish();
        } else if (viewId == R.id.sdk_btn_ok) {
            String error = validateInput(validityEdit, cvv2Edit);
            // TextUtils.isEmpty treats the null returned on success as empty, so valid input goes
            // on to submitCardPay.
            if (TextUtils.isEmpty(error)) {
                submitCardPay();
            } else {
                Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.sdk_activity_credit_pay);
    }

}
