/*
 * GridView that lays out all its rows at full height instead of scrolling within a bounded height.
 */
package com.veltezo.finance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class CustomerGridView extends GridView {

    public CustomerGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CustomerGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomerGridView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifted by two so the size fits beside the mode bits of a MeasureSpec; AT_MOST with it
        // lets the grid grow to its rows' height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
