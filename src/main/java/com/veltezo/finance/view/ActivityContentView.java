package com.veltezo.finance.view;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Root view of a BaseNewActivity page: the title on top and the content below, stacked
 * vertically (see TitleContentWrapper).
 */
public class ActivityContentView extends LinearLayout {

    public ActivityContentView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }
}
