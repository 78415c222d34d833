/*
 * Shows a transfer-style message dialog with an OK text and an optional cancel area, and forwards
 * taps to a TransferActionListener. Create it, then call showDialog(); dismiss() closes it and
 * drops the reference. Unlike AlertMsgDialog, it keeps the AlertDialog's default cancel behaviour,
 * so the back key or an outside touch can also close it without notifying the listener.
 */
package com.veltezo.paysdk.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.veltezo.paysdk.R;

public class AlertMsgDialogTransfer {
    private Context context = null;
    /**
     * Called without a null check from both click handlers, so it must be set before the user can
     * tap.
     */
    TransferActionListener mOnCompleteListener = null;
    /**
     * AlertDialog
     */
    private AlertDialog alertDialog = null;
    /**
     * 提示内容
     */
    private String content = null;
    /**
     * 提交按钮
     */
    private String okText = null;
    /**
     * 是否需要取消按钮,默认需要
     */
    private boolean needCancel = true;

    /**
     * construction method of AlertMsgDialogTransfer
     */
    public AlertMsgDialogTransfer(Context context, String content, String okText,
                                  TransferActionListener mOnCompleteListener, boolean needCancel) {
        this.context = context;
        this.content = content;
        this.okText = okText;
        this.mOnCompleteListener = mOnCompleteListener;
        this.needCancel = needCancel;
    }

    /**
     * get instance of AlertMsgDialogTransfer
     */
    public static AlertMsgDialogTransfer getInstance(Context context, String content, String okText,
                                                     TransferActionListener mOnCompleteListener, boolean needCancel) {
        return new AlertMsgDialogTransfer(context, content, okText, mOnCompleteListener, needCancel);
    }

    /**
     * Nulling the field makes repeated calls harmless.
     */
    public void dismiss() {// 取消dialog事件
        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog = null;
        }
    }

    public void showDialog() {// 显示dialog事件
        int width = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        alertDialog = new AlertDialog.Builder(context).create();
        // The dialog is shown before its window is resized and given the custom layout, so that
        // layout replaces the default alert content.
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setLayout((int) (width * 1.0), WindowManager.LayoutParams.WRAP_CONTENT);
        window.setContentView(R.layout.sdk_dialog_alert_msg_transfer);
        TextView tv = (TextView) window.findViewById(R.id.sdk_text_content);
        tv.setText(content);
        // The same variable is reused: after the message is set it points at the OK text, which is
        // both the label and the click target.
        tv = (TextView) window.findViewById(R.id.sdk_tv_ok);
        tv.setText(okText);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnCompleteListener.onConfirm();
            }
        });
        // The cancel layout is revealed and wired only when needCancel is true.
        if (needCancel) {
            View layout = window.findViewById(R.id.sdk_my_alert_dialog_cancel_layout);
            layout.setVisibility(View.VISIBLE);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnCompleteListener.onCancel();
                }
            });
        }
    }
}
