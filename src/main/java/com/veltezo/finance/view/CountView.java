/*
 * Animates a text view from 0 up to an amount over one second with a ValueAnimator, writing each
 * value on the way with two decimals.
 */
package com.veltezo.finance.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * Text view showing an amount that counts up from 0 to its value, with two decimals.
 */
public class CountView extends TextView {

    private static final long DURATION = 1000;

    private ValueAnimator mAnimator;

    public CountView(Context context) {
        super(context);
    }

    public CountView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Counts from 0 up to number ("1234.5" ends as "1234.50").
     */
    public void showNumberWithAnimation(float number) {
        // A running count is cancelled first, so a second call starts again from 0 and two
        // animators never write the same text.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(0f, number);
        mAnimator.setDuration(DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Locale.US keeps the point as decimal separator whatever the device locale, so
                // 1234.5 shows as 1234.50.
                setText(String.format(Locale.US, "%.2f", (Float) animation.getAnimatedValue()));
            }
        });
        mAnimator.start();
    }
}
