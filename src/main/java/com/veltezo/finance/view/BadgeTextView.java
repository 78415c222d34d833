package com.veltezo.finance.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small red badge (white text on a rounded red background) pinned to the top-right corner of a
 * target view. show() puts the target and the badge in a FrameLayout that takes the target's place
 * in its parent, and makes the badge visible.
 */
public class BadgeTextView extends TextView {

    private final View mTarget;

    public BadgeTextView(Context context, View target) {
        super(context);
        mTarget = target;
        int padding = dip(4);
        setPadding(padding, 0, padding, 0);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#FF3B30"));
        background.setCornerRadius(dip(8));
        setBackgroundDrawable(background);
        setVisibility(View.GONE);
    }

    /**
     * Shows the badge on the target.
     */
    public void show() {
        if (getParent() == null) {
            attach();
        }
        setVisibility(View.VISIBLE);
    }

    private void attach() {
        ViewGroup parent = (ViewGroup) mTarget.getParent();
        FrameLayout container = new FrameLayout(getContext());
        int index = parent.indexOfChild(mTarget);
        ViewGroup.LayoutParams params = mTarget.getLayoutParams();
        parent.removeView(mTarget);
        parent.addView(container, index, params);
        container.addView(mTarget, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        container.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
    }

    private int dip(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }
}
