package com.veltezo.finance.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;

import com.veltezo.finance.R;

/**
 * SMS code dialog of a step that has sent a code (account opening): the user types the code and
 * confirms, or cancels and is asked whether to leave (exitTitle / exitContent). It also keeps the
 * smsSource of the code sent, which the step's submit passes back to the server.
 */
public class ConfirmDialog {

    /**
     * What the user chose in the dialog.
     */
    public interface OnConfirmListener {
        /** The code typed, confirmed. */
        void onConfirm(String code);

        /** Leaving confirmed in the exit question. */
        void onExit();
    }

    private final Context context;
    private final String exitTitle;
    private final String exitContent;
    private final OnConfirmListener listener;
    private Integer smsSource;
    private AlertDialog codeDialog;

    public ConfirmDialog(Context context, String exitTitle, String exitContent, OnConfirmListener listener) {
        this.context = context;
        this.exitTitle = exitTitle;
        this.exitContent = exitContent;
        this.listener = listener;
    }

    public Integer getSmsSource() {
        return smsSource;
    }

    public void setSmsSource(Integer smsSource) {
        this.smsSource = smsSource;
    }

    /**
     * Asks for the code, with an empty field.
     */
    public void show() {
        final EditText codeInput = new EditText(context);
        codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        codeInput.setHint(R.string.gb_utils_sms_hint);
        codeDialog = new AlertDialog.Builder(context)
                .setTitle(R.string.gb_utils_sms_title)
                .setView(codeInput)
                .setCancelable(false)
                .setPositiveButton(R.string.finance_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onConfirm(codeInput.getText().toString().trim());
                    }
                })
                .setNegativeButton(R.string.finance_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        askExit();
                    }
                })
                .show();
    }

    public void dismiss() {
        if (codeDialog != null) {
            codeDialog.dismiss();
        }
    }

    private void askExit() {
        new AlertDialog.Builder(context)
                .setTitle(exitTitle)
                .setMessage(exitContent)
                .setPositiveButton(R.string.finance_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onExit();
                    }
                })
                .setNegativeButton(R.string.finance_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        show();
                    }
                })
                .show();
    }
}
