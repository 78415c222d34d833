/*
 * Wraps one scrolling child and turns a downward pull from its top into a refresh gesture.
 * onInterceptTouchEvent takes over the touch once the finger moves past the touch slop while the
 * child is at its top. onTouchEvent then moves the child and the header together through
 * setTargetOffsetTop and passes the pull fraction to the header drawable. On release, a pull past
 * mTotalDragDistance animates to the open position and, when that animation ends, starts the
 * header and calls the listener. A shorter pull animates back to zero. mCurrentOffsetTop and
 * mCurrentDragPercent are the state shared by gestures and animations.
 */
package com.veltezo.finance.activity.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.Transformation;
import android.widget.ImageView;

/**
 * Layout around one scrolling view (its child in the layout file) that lets the user pull that view
 * down from its top to refresh. The SunRefreshView header is drawn in the space the pull opens.
 * Pulled past the drag distance and released, the view stays open with the header running and
 * the listener's onRefresh is called; setRefreshing(false) closes it again.
 */
public class PullToRefreshView extends ViewGroup {

    /** Full drag distance, in dp. */
    private static final int DRAG_MAX_DISTANCE = 120;
    /** The list moves half as far as the finger. */
    private static final float DRAG_RATE = .5f;
    /**
     * Duration of the opening animation, and of closing from a full pull. Shorter pulls close in
     * proportion.
     */
    private static final int MAX_OFFSET_ANIMATION_DURATION = 700;
    /**
     * A factor above 1 makes the slow-down at the end stronger than the default deceleration.
     */
    private static final float DECELERATE_INTERPOLATION_FACTOR = 2f;
    /**
     * Marks that no pointer is being tracked.
     */
    private static final int INVALID_POINTER = -1;

    /**
     * Hears a refresh started by the user.
     */
    public interface OnRefreshListener {
        void onRefresh();
    }

    /**
     * Shared by the opening and the closing animation.
     */
    private final Interpolator mDecelerateInterpolator = new DecelerateInterpolator(DECELERATE_INTERPOLATION_FACTOR);
    /**
     * Smallest downward finger travel, in pixels, before a touch is taken as a pull.
     */
    private final int mTouchSlop;
    /**
     * DRAG_MAX_DISTANCE converted to pixels for the screen density. For example, 120 dp is 360 px
     * at a density of 3.
     */
    private final int mTotalDragDistance;
    /**
     * Holds the header drawable and is also the view that runs the offset animations.
     */
    private final ImageView mRefreshView;
    private final BaseRefreshView mRefreshDrawable;

    /**
     * The scrolling child, found lazily by ensureTarget.
     */
    private View mTarget;
    /**
     * How far the child now sits below its padded top, in pixels. It is read back from the child's
     * real top after each move.
     */
    private int mCurrentOffsetTop;
    /**
     * Current pull as a fraction of mTotalDragDistance. It may exceed 1, and the close animation
     * scales its duration by it.
     */
    private float mCurrentDragPercent;
    private boolean mRefreshing;
    /**
     * Whether the listener is called when the opening animation ends. Only a user release sets it
     * to true.
     */
    private boolean mNotify;
    private boolean mIsBeingDragged;
    /**
     * Pointer whose movement drives the drag; other fingers are ignored.
     */
    private int mActivePointerId = INVALID_POINTER;
    /**
     * Y of the finger at ACTION_DOWN; every drag distance is measured from it.
     */
    private float mInitialMotionY;
    /**
     * Starting offset and fraction captured when an animation begins, so every frame interpolates
     * from a fixed starting point.
     */
    private int mFrom;
    private float mFromDragPercent;
    private OnRefreshListener mListener;

    public PullToRefreshView(Context context) {
        this(context, null);
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTotalDragDistance = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DRAG_MAX_DISTANCE,
                context.getResources().getDisplayMetrics());
        // The header reads the drag distance when it is made, so it is made after it is set. Added
        // first, it is drawn under the scrolling view.
        mRefreshView = new ImageView(context);
        mRefreshDrawable = new SunRefreshView(context, this);
        mRefreshView.setImageDrawable(mRefreshDrawable);
        addView(mRefreshView);
        setWillNotDraw(false);
    }

    /**
     * How far, in pixels, the view must be pulled to refresh.
     */
    public int getTotalDragDistance() {
        return mTotalDragDistance;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    /**
     * Opens the view with the header running (true), or closes it (false). The listener is not
     * called.
     */
    public void setRefreshing(boolean refreshing) {
        // Skips when already in the requested state, so repeated calls don't restart the
        // animation.
        if (mRefreshing != refreshing) {
            setRefreshing(refreshing, false);
        }
    }

    /**
     * notify is true only for a refresh started by releasing a pull.
     */
    private void setRefreshing(boolean refreshing, boolean notify) {
        ensureTarget();
        mNotify = notify;
        mRefreshing = refreshing;
        if (mRefreshing) {
            // Shows the header at a full pull before opening, so a refresh started from code looks
            // like a completed pull.
            mRefreshDrawable.setPercent(1f, true);
            animateOffsetToCorrectPosition();
        } else {
            animateOffsetToStartPosition();
        }
    }

    /**
     * Takes the first child that is not the header. With no such child, mTarget stays null and
     * measure, layout and interception do nothing.
     */
    private void ensureTarget() {
        if (mTarget != null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mRefreshView) {
                mTarget = child;
                break;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ensureTarget();
        if (mTarget == null) {
            return;
        }
        // Both children get exactly the padded size, so the header covers the same box as the
        // child.
        int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(),
                MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(),
                MeasureSpec.EXACTLY);
        mTarget.measure(width, height);
        mRefreshView.measure(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        ensureTarget();
        if (mTarget == null) {
            return;
        }
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = getMeasuredWidth() - getPaddingRight();
        int bottom = getMeasuredHeight() - getPaddingBottom();
        // Re-applies the current offset on every layout, so a layout pass during a pull or refresh
        // doesn't snap the child back to the top.
        mTarget.layout(left, top + mCurrentOffsetTop, right, bottom + mCurrentOffsetTop);
        // The header view stays at the top; only its drawable is moved with the child.
        mRefreshView.layout(left, top, right, bottom);
    }

    private boolean canChildScrollUp() {
        // True while the child can still scroll toward its top; a downward drag is then ordinary
        // scrolling and is not intercepted.
        return mTarget.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        ensureTarget();
        // No pull while disabled, without a child, when the child isn't at its top, or while
        // refreshing.
        if (!isEnabled() || mTarget == null || canChildScrollUp() || mRefreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Moves the child by minus its leftover offset, bringing it back to offset 0
                // before the gesture starts.
                setTargetOffsetTop(-mCurrentOffsetTop);
                mActivePointerId = ev.getPointerId(0);
                mIsBeingDragged = false;
                mInitialMotionY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                int index = ev.findPointerIndex(mActivePointerId);
                if (index < 0) {
                    return false;
                }
                // Only a downward move larger than the slop starts a drag; upward moves never
                // intercept.
                if (ev.getY(index) - mInitialMotionY > mTouchSlop && !mIsBeingDragged) {
                    mIsBeingDragged = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                mActivePointerId = INVALID_POINTER;
                break;
            default:
                break;
        }
        // Once this is true, the rest of the gesture goes to onTouchEvent instead of the child.
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mIsBeingDragged) {
            return super.onTouchEvent(ev);
        }
        int index = ev.findPointerIndex(mActivePointerId);
        if (index < 0) {
            return false;
        }
        // The child follows the finger at half distance. For example, a 300 px finger move gives
        // scrollTop 150.
        float scrollTop = (ev.getY(index) - mInitialMotionY) * DRAG_RATE;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // A negative fraction means the finger is above where it started, so the move is
                // declined.
                mCurrentDragPercent = scrollTop / mTotalDragDistance;
                if (mCurrentDragPercent < 0) {
                    return false;
                }
                // Past the drag distance the view follows at half speed, up to twice the distance.
                float overshoot = Math.max(0f, scrollTop - mTotalDragDistance);
                // With mTotalDragDistance 360: scrollTop 200 gives 200, and scrollTop 500 gives
                // 360 + 70 = 430. scrollTop 1200 gives 360 + 420 = 780, which is capped to 720.
                int targetY = (int) Math.min(Math.min(scrollTop, mTotalDragDistance) + overshoot / 2f,
                        2f * mTotalDragDistance);
                mRefreshDrawable.setPercent(mCurrentDragPercent, true);
                // setTargetOffsetTop takes a change rather than a position, hence the current
                // offset is subtracted.
                setTargetOffsetTop(targetY - mCurrentOffsetTop);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                mActivePointerId = INVALID_POINTER;
                // The damped distance is compared, so the finger must travel twice
                // mTotalDragDistance. For example, over 720 px for a 360 px distance.
                if (scrollTop > mTotalDragDistance) {
                    setRefreshing(true, true);
                } else {
                    // A short pull also clears mRefreshing, then closes with a duration scaled by
                    // how far it got.
                    mRefreshing = false;
                    animateOffsetToStartPosition();
                }
                return false;
            default:
                // Other actions, such as a second finger going down, are consumed without moving
                // anything.
                return true;
        }
    }

    /**
     * Child and header drawable move by the same relative amount. mCurrentOffsetTop is then taken
     * from the child's real top rather than kept as a running sum.
     */
    private void setTargetOffsetTop(int offset) {
        mTarget.offsetTopAndBottom(offset);
        mRefreshDrawable.offsetTopAndBottom(offset);
        mCurrentOffsetTop = mTarget.getTop() - getPaddingTop();
        invalidate();
    }

    private void animateOffsetToStartPosition() {
        mFrom = mCurrentOffsetTop;
        mFromDragPercent = mCurrentDragPercent;
        // Duration grows with the pull: 700 ms from a full pull and 350 ms from half a pull. abs
        // keeps a negative stored fraction from giving a negative duration.
        long duration = Math.abs((long) (MAX_OFFSET_ANIMATION_DURATION * mFromDragPercent));
        Animation toStart = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                // Moves linearly in interpolated time from mFrom to 0. For example, mFrom 360 at
                // interpolatedTime 0.5 gives 180.
                int targetTop = mFrom - (int) (mFrom * interpolatedTime);
                mCurrentDragPercent = mFromDragPercent * (1f - interpolatedTime);
                mRefreshDrawable.setPercent(mCurrentDragPercent, false);
                setTargetOffsetTop(targetTop - mCurrentOffsetTop);
            }
        };
        toStart.setDuration(duration);
        toStart.setInterpolator(mDecelerateInterpolator);
        toStart.setAnimationListener(new EndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // Stops the header once closed and resyncs the stored offset with the child's
                // actual top.
                mRefreshDrawable.stop();
                mCurrentOffsetTop = mTarget.getTop() - getPaddingTop();
            }
        });
        // Clearing the running animation first keeps an opening and a closing animation from both
        // writing the offset.
        mRefreshView.clearAnimation();
        mRefreshView.startAnimation(toStart);
    }

    private void animateOffsetToCorrectPosition() {
        mFrom = mCurrentOffsetTop;
        mFromDragPercent = mCurrentDragPercent;
        Animation toCorrect = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                // Moves from mFrom to mTotalDragDistance, so a pull released beyond the distance
                // settles back down to it, for example from 430 to 360.
                int targetTop = mFrom + (int) ((mTotalDragDistance - mFrom) * interpolatedTime);
                // The fraction moves to exactly 1 by the end, from below or from above; for
                // example, 1.2 falls to 1.
                mCurrentDragPercent = mFromDragPercent + (1f - mFromDragPercent) * interpolatedTime;
                mRefreshDrawable.setPercent(mCurrentDragPercent, false);
                setTargetOffsetTop(targetTop - mCurrentOffsetTop);
            }
        };
        // Unlike closing, opening always takes the full duration, however far the pull got.
        toCorrect.setDuration(MAX_OFFSET_ANIMATION_DURATION);
        toCorrect.setInterpolator(mDecelerateInterpolator);
        toCorrect.setAnimationListener(new EndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // mRefreshing is read only when the animation ends. If it was cleared meanwhile,
                // the header stops and the view closes instead of refreshing.
                if (mRefreshing) {
                    mRefreshDrawable.start();
                    // The listener hears only refreshes started by a user release, never ones
                    // started through setRefreshing.
                    if (mNotify && mListener != null) {
                        mListener.onRefresh();
                    }
                } else {
                    mRefreshDrawable.stop();
                    animateOffsetToStartPosition();
                }
                mCurrentOffsetTop = mTarget.getTop() - getPaddingTop();
            }
        });
        mRefreshView.clearAnimation();
        mRefreshView.startAnimation(toCorrect);
    }

    /**
     * Gives empty start and repeat handlers, so each use only has to write onAnimationEnd.
     */
    private abstract static class EndListener implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }
}
