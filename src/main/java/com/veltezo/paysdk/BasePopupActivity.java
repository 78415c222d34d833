package com.veltezo.paysdk;

import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;

/**
 * Pop-up screen: the window spans the full width and sits at the bottom edge.
 */
public abstract class BasePopupActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);
    }
}
