package com.veltezo.paysdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list of payment modes; its rounded corners come from the background the layout gives it.
 */
public class VFCornerListView extends ListView {

    public VFCornerListView(Context context) {
        super(context);
    }

    public VFCornerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VFCornerListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
