/*
 * Wraps an AlertDialog that shows a message with an OK button and an optional cancel button, and
 * reports taps to an AlertActionListener. Build it with the constructor or getInstance, call
 * showDialog() to display it, and call dismiss() to close it. The dialog cannot be closed by the
 * back key or by touching outside, so the listener is responsible for calling dismiss().
 */
package com.veltezo.paysdk.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.veltezo.paysdk.R;

public class AlertMsgDialog {
    private Context context = null;
    /**
     * Both click handlers call this listener without a null check, so it must be non-null before
     * any button is tapped.
     */
    AlertActionListener mOnCompleteListener = null;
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
     * construction method of AlertMsgDialog
     */
    public AlertMsgDialog(Context context, String content, String okText,
                          AlertActionListener mOnCompleteListener, boolean needCancel) {
        this.context = context;
        this.content = content;
        this.okText = okText;
        this.mOnCompleteListener = mOnCompleteListener;
        this.needCancel = needCancel;
    }

    /**
     * get instance of AlertMsgDialog
     */
    public static AlertMsgDialog getInstance(Context context, String content, String okText,
                                             AlertActionListener mOnCompleteListener, boolean needCancel) {
        return new AlertMsgDialog(context, content, okText, mOnCompleteListener, needCancel);
    }

    /**
     * Clears the reference after dismissing, so a second call does nothing and a later
     * showDialog() starts from a fresh dialog.
     */
    public void dismiss() {// 取消dialog事件
        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog = null;
        }
    }

    /**
     * Each call creates a new AlertDialog; calling it again without dismiss() loses the reference
     * to the earlier one.
     */
    public void showDialog() {// 显示dialog事件
        int width = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        // show() must come first: the window's default alert content is installed during show, and
        // the custom layout set afterwards replaces it.
        alertDialog.show();
        Window window = alertDialog.getWindow();
        // Multiplying by 1.0 leaves the full display width, e.g. 1080 px wide gives a 1080 px
        // dialog; the height wraps the content.
        window.setLayout((int) (width * 1.0), WindowManager.LayoutParams.WRAP_CONTENT);
        window.setContentView(R.layout.sdk_dialog_alert_msg);
        TextView tv = (TextView) window.findViewById(R.id.sdk_text_content);
        tv.setText(content);
        View layoutOk = window.findViewById(R.id.sdk_my_alert_dialog_ok_layout);
        TextView tvOk = (TextView) window.findViewById(R.id.sdk_dialog_text_view);
        tvOk.setText(okText);
        // Tapping OK does not close the dialog; the listener decides whether to call dismiss().
        layoutOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mOnCompleteListener.onConfirm();
            }
        });
        // The cancel area becomes visible and clickable only when needCancel is true; otherwise it
        // keeps whatever visibility the layout declares.
        if (needCancel) {
            View layoutCancel = window.findViewById(R.id.sdk_my_alert_dialog_cancel_layout);
            layoutCancel.setVisibility(View.VISIBLE);
            layoutCancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mOnCompleteListener.onCancel();
                }
            });
        }
    }
}
