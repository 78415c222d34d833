/*
 * Extends ScrollView to forward every scroll change to a single ScrollListener2, after the base
 * class has handled it. With no listener set, it behaves as a plain ScrollView.
 */
package com.veltezo.finance.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {

    private ScrollListener2 l;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if(this.l!=null){
            this.l.onScrollChanged(l, t, oldl, oldt);
        }
    }
    /**
     * Replaces any earlier listener; passing null stops forwarding.
     */
    public void setOnScrollListener(ScrollListener2 l){
        this.l=l;
    }
}
