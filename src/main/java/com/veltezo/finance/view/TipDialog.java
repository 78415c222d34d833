package com.veltezo.finance.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.veltezo.finance.R;

/**
 * Tips of the fund's transfer screen: how transfers in earn, or how transfers out arrive. The
 * title is set by the screen before show().
 */
public class TipDialog extends AlertDialog {

    public TipDialog(Context context, boolean isOut) {
        super(context);
        setMessage(context.getString(isOut ? R.string.gb_utils_tip_out : R.string.gb_utils_tip_in));
        setButton(BUTTON_POSITIVE, context.getString(R.string.gb_utils_tip_ok), (DialogInterface.OnClickListener) null);
    }

    public void setTipTitle(String title) {
        setTitle(title);
    }
}
