/*
 * Builds a dialog with no title whose only content is a ProgressBar padded by 16dp; touches
 * outside the window do not dismiss it.
 */
package com.veltezo.ofa.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * Untitled dialog showing a spinning progress indicator, its view built in code.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        // The platform requires window features to be requested before setContentView, so this
        // step comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        ProgressBar progressBar = new ProgressBar(context);
        // Converts 16dp to pixels, e.g. 32 px at a density of 2.0.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        progressBar.setPadding(padding, padding, padding, padding);
        setContentView(progressBar);
    }
}
