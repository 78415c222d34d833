package com.veltezo.finance.activity.pullrefresh;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

/**
 * Header drawn above the list of a PullToRefreshView. The view moves it along with the list
 * (offsetTopAndBottom), tells it how far the list is pulled (setPercent, 1 = the full drag
 * distance), and starts it while refreshing.
 */
public abstract class BaseRefreshView extends Drawable implements Drawable.Callback, Animatable {

    private final Context mContext;

    /**
     * layout is the view the header belongs to; a subclass keeps it to read its drag distance.
     */
    public BaseRefreshView(Context context, PullToRefreshView layout) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * How far the list is pulled, 1 being the full drag distance; with invalidate the header
     * redraws at once.
     */
    public abstract void setPercent(float percent, boolean invalidate);

    /**
     * Moves the header down by offset pixels (up when negative).
     */
    public abstract void offsetTopAndBottom(int offset);

    @Override
    public void invalidateDrawable(Drawable who) {
        Callback callback = getCallback();
        if (callback != null) {
            callback.invalidateDrawable(this);
        }
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        Callback callback = getCallback();
        if (callback != null) {
            callback.scheduleDrawable(this, what, when);
        }
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        Callback callback = getCallback();
        if (callback != null) {
            callback.unscheduleDrawable(this, what);
        }
    }
}
