package com.veltezo.finance.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.veltezo.finance.adapter.AdsAdapter;

/**
 * Banner pager over an AdsAdapter. While auto play is on it moves to the next page every
 * PLAY_INTERVAL ms (only when there is more than one real item); a touch holds it until the finger
 * is lifted. Page changes and taps are told to the callback in real positions.
 */
public class AdsPlayer extends ViewPager {

    /** Time between two pages in auto play, in ms. */
    private static final int PLAY_INTERVAL = 4000;

    private OnBannerClickListener2 callBack;
    private boolean autoPlay;

    private final Runnable playTask = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (!autoPlay || adapter == null || getRealCount() <= 1) {
                return;
            }
            int next = getCurrentItem() + 1;
            // At the end of the loop pages it starts over without animation.
            if (next >= adapter.getCount()) {
                setCurrentItem(0, false);
            } else {
                setCurrentItem(next, true);
            }
            postDelayed(this, PLAY_INTERVAL);
        }
    };

    public AdsPlayer(Context context) {
        super(context);
        addOnPageChangeListener(new PageListener());
    }

    public AdsPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new PageListener());
    }

    /**
     * Puts the player in its first state: not playing, on the first page.
     */
    public void init() {
        stopPlay();
        if (getAdapter() != null) {
            setCurrentItem(0, false);
        }
    }

    public void setCallBack(OnBannerClickListener2 callBack) {
        this.callBack = callBack;
    }

    /**
     * Turns auto play on (from now) or off.
     */
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        removeCallbacks(playTask);
        if (autoPlay) {
            postDelayed(playTask, PLAY_INTERVAL);
        }
    }

    /** Same as setAutoPlay. */
    public void setPlaying(boolean playing) {
        setAutoPlay(playing);
    }

    /**
     * Starts auto play. With restart false a running play keeps its timing.
     */
    public void startPlay(boolean restart) {
        if (restart || !autoPlay) {
            setAutoPlay(true);
        }
    }

    public void stopPlay() {
        setAutoPlay(false);
    }

    /**
     * Stops auto play; startPlay or setAutoPlay starts it again.
     */
    public void release() {
        stopPlay();
    }

    /**
     * Stops auto play and drops the adapter, so new data can be set.
     */
    public void reset() {
        stopPlay();
        setAdapter(null);
    }

    /**
     * Tells the callback that the page of the real item index was tapped (the pages of an
     * AdsAdapter call this).
     */
    public void performBannerClick(int index) {
        if (callBack != null) {
            callBack.onBannerClick(index);
        }
    }

    private int getRealCount() {
        PagerAdapter adapter = getAdapter();
        if (adapter instanceof AdsAdapter) {
            return ((AdsAdapter) adapter).getRealCount();
        }
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            removeCallbacks(playTask);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (autoPlay) {
                removeCallbacks(playTask);
                postDelayed(playTask, PLAY_INTERVAL);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(playTask);
        super.onDetachedFromWindow();
    }

    /**
     * Tells the callback the real position of the page shown.
     */
    private class PageListener extends SimpleOnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            int realCount = getRealCount();
            if (callBack != null && realCount > 0) {
                callBack.onIndicatorChanged(position % realCount);
                callBack.onPageSelected(position % realCount);
            }
        }
    }
}
