package com.veltezo.finance.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * The shake result box: shows the given content view (the same view each time).
 */
public class ShakeResultDialog extends Dialog {

    public ShakeResultDialog(Context context) {
        super(context);
    }

    public void showContent(View content) {
        if (content.getParent() instanceof ViewGroup) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        setContentView(content);
        show();
    }
}
