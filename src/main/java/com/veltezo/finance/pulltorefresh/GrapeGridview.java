package com.veltezo.finance.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.veltezo.finance.view.CustomerGridView;

/**
 * A grid that takes the full height of all its rows, for use inside a scrolling parent (the
 * CustomerGridView of this package's callers).
 */
public class GrapeGridview extends CustomerGridView {

    public GrapeGridview(Context context) {
        super(context);
    }

    public GrapeGridview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
