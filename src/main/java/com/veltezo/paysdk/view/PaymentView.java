package com.veltezo.paysdk.view;

import android.view.View;
import android.widget.TextView;

import com.veltezo.paysdk.R;
import com.veltezo.paysdk.security.VFEncryptData;
import com.veltezo.paysdk.security.VFKeyBoardView;
import com.veltezo.paysdk.security.VFPasswordView;

/**
 * 支付密码面板 (layout vf_sdk_payment_view): amount, payment mode row, the six password boxes and
 * the secure keyboard. It works on the inflated panel it is given. The sixth digit hands the
 * password over as VFEncryptData; the mode row asks for another payment mode; "取消" cancels.
 */
public class PaymentView {

    // 密码长度
    private static final int PASSWORD_LENGTH = 6;

    private TextView tvMoney;
    private TextView tvPaymentMode;
    private View layPaymentMode;
    private View paymentLine;
    private VFPasswordView mPassView;
    private VFKeyBoardView mKeyBoardView;

    private OnStatusChangeListener mListener;

    public PaymentView(View root) {
        tvMoney = (TextView) root.findViewById(R.id.my_alert_dialog_money);
        tvPaymentMode = (TextView) root.findViewById(R.id.tv_payment_mode);
        layPaymentMode = root.findViewById(R.id.layout_payment_mode);
        paymentLine = root.findViewById(R.id.payment_line);
        mPassView = (VFPasswordView) root.findViewById(R.id.pay_password_view);
        mKeyBoardView = (VFKeyBoardView) root.findViewById(R.id.keyboard_view);

        root.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onUserCanel();
                }
            }
        });
        layPaymentMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onSelectPaymentMode();
                }
            }
        });
        mKeyBoardView.setOnKeyBoardClickedListener(new VFKeyBoardView.OnKeyBoardClickedListener() {
            @Override
            public void onValueChanged(VFEncryptData result) {
                mPassView.setStarCount(result.getLength());
                if (result.getLength() == PASSWORD_LENGTH && mListener != null) {
                    mListener.onInputComplete(result);
                }
            }
        });
    }

    public void setPayMoney(String money) {
        tvMoney.setText("¥" + money);
    }

    /**
     * null hides the payment mode row (checking the password pays nothing).
     */
    public void setPaymentMode(String paymentMode) {
        int visibility = paymentMode == null ? View.GONE : View.VISIBLE;
        layPaymentMode.setVisibility(visibility);
        paymentLine.setVisibility(visibility);
        tvPaymentMode.setText(paymentMode);
    }

    /**
     * Clears the digits typed so far.
     */
    public void reset() {
        mKeyBoardView.reset();
        mPassView.setStarCount(0);
    }

    public void setOnStatusChangeListener(OnStatusChangeListener listener) {
        mListener = listener;
    }

    public interface OnStatusChangeListener {

        /**
         * Six digits typed: the password, encrypted.
         */
        void onInputComplete(VFEncryptData result);

        /**
         * The payment mode row was tapped.
         */
        void onSelectPaymentMode();

        /**
         * 取消
         */
        void onUserCanel();
    }
}
