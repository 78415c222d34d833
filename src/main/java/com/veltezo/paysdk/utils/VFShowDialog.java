/*
 * Builds a dialog with no title and a transparent window background. Its OK and cancel areas
 * forward clicks to an OnCompleteListener, and setContent and setOKText fill its two text views.
 */
package com.veltezo.paysdk.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.veltezo.paysdk.R;

/**
 * Confirm/cancel dialog of the wallet SDK (layout vf_sdk_alert_dialog). Its buttons only report
 * to the OnCompleteListener; the listener dismisses the dialog itself.
 */
public class VFShowDialog extends Dialog {

    private TextView tvContent;
    private TextView tvOk;
    private OnCompleteListener mOnCompleteListener;

    public VFShowDialog(Context context) {
        super(context);
        // The no-title feature must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.vf_sdk_alert_dialog);
        // A transparent window background lets the layout's own drawing give the dialog its shape.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touching outside does nothing; the back key can still cancel the dialog, and that does
        // not call the listener.
        setCanceledOnTouchOutside(false);

        tvContent = (TextView) findViewById(R.id.my_alert_dialog_content);
        tvOk = (TextView) findViewById(R.id.dialog_textview);
        findViewById(R.id.my_alert_dialog_ok_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both clicks call the listener without a null check, so setOnCompleteListener
                // must be called before the dialog is shown.
                mOnCompleteListener.onComplete();
            }
        });
        findViewById(R.id.my_alert_dialog_cancel_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnCompleteListener.onCancel();
            }
        });
    }

    public void setContent(String content) {
        tvContent.setText(content);
    }

    public void setOKText(String okText) {
        tvOk.setText(okText);
    }

    public void setOnCompleteListener(OnCompleteListener listener) {
        mOnCompleteListener = listener;
    }

    public interface OnCompleteListener {

        // 确定
        void onComplete();

        // 取消
        void onCancel();
    }
}
