/*
 * Wraps a PaymentView in a dialog that sits at the bottom of the screen at full width. Its setters
 * pass straight to the view. One listener serves both the view's buttons and the dialog's own
 * cancel.
 */
package com.veltezo.paysdk.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.veltezo.paysdk.R;

/**
 * 支付密码对话框 (layout vf_sdk_pay_ment_dialog): the PaymentView panel sliding up at the bottom of
 * the screen. The back key counts as "取消".
 */
public class PaymentDialog extends Dialog {

    private PaymentView mPaymentView;
    private PaymentView.OnStatusChangeListener mListener;

    public PaymentDialog(Context context) {
        super(context, R.style.vf_sdk_transparent);
        setContentView(R.layout.vf_sdk_pay_ment_dialog);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.vf_sdh_animTop);
        // Touching outside is ignored, so only the back key cancels; that reaches onUserCanel
        // through the cancel listener below.
        setCanceledOnTouchOutside(false);
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // A back press before any listener is set only closes the dialog.
                if (mListener != null) {
                    mListener.onUserCanel();
                }
            }
        });
        // The view is built after setContentView, so layout_parent can already be found.
        mPaymentView = new PaymentView(findViewById(R.id.layout_parent));
    }

    public void setPayMoney(String money) {
        mPaymentView.setPayMoney(money);
    }

    public void setPaymentMode(String paymentMode) {
        mPaymentView.setPaymentMode(paymentMode);
    }

    public void setOnStatusChangeListener(PaymentView.OnStatusChangeListener listener) {
        // The listener is kept here as well, because the view does not see the dialog's cancel
        // listener.
        mListener = listener;
        mPaymentView.setOnStatusChangeListener(listener);
    }

    public void reset() {
        // Clears the typed digits, for example before asking for the password again.
        mPaymentView.reset();
    }
}
