/*
 * Inflates its layout once in the constructor and keeps the message TextView, so setMessage only
 * swaps in a string resource.
 */
package com.veltezo.finance.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.veltezo.finance.R;

/**
 * Progress dialog: a spinner and one line of message.
 */
public class LoadingDialog2 extends Dialog {

    private final TextView messageView;

    public LoadingDialog2(Context context, int theme) {
        super(context, theme);
        // This must come before setContentView, because Android refuses window features once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.gb_views_loading_dialog, null);
        messageView = (TextView) view.findViewById(R.id.gb_views_loading_message);
        setContentView(view);
        // Touches outside the dialog do not dismiss it.
        setCanceledOnTouchOutside(false);
    }

    public void setMessage(int messageResId) {
        messageView.setText(messageResId);
    }
}
