package com.veltezo.finance.pulltorefresh;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Vertical layout around one scrolling view (made by the subclass) that can be pulled down from its
 * top and, by Mode, up from its bottom. A header sits above the view and a footer below it, both
 * hidden by negative padding; a pull scrolls this layout to show one of them. Released past the
 * header's height, the layout stays open on the label "refreshing" and the OnRefreshListener2 (or,
 * for a pull down, the OnRefreshListener) is called; onRefreshComplete closes it again.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** The view moves half as far as the finger. */
    private static final float FRICTION = 2.0f;
    /** Height of the header and the footer, in dp. */
    private static final int LOADING_HEIGHT = 60;

    /**
     * Which pulls start a refresh.
     */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /**
     * Hears a pull down (from the start) and a pull up (from the end).
     */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T mRefreshableView;
    private final LoadingLayout mHeaderLayout;
    private final LoadingLayout mFooterLayout;
    private final int mTouchSlop;
    private final int mLoadingHeight;

    private Mode mMode = Mode.PULL_FROM_START;
    /** PULL_FROM_START or PULL_FROM_END while a pull or a refresh is going on. */
    private Mode mCurrentMode;
    private boolean mIsBeingDragged;
    private boolean mRefreshing;
    private boolean mScrollingWhileRefreshingEnabled = true;
    private float mInitialMotionY;
    private float mLastMotionY;
    private OnRefreshListener2<T> mOnRefreshListener2;
    private OnRefreshListener<T> mOnRefreshListener;
    /** Set once the header, the view and the footer are in place; later children go into the view. */
    private boolean mLayoutBuilt;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mLoadingHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, LOADING_HEIGHT,
                context.getResources().getDisplayMetrics());
        mHeaderLayout = new LoadingLayout(context, "下拉刷新");
        mFooterLayout = new LoadingLayout(context, "上拉加载更多");
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mHeaderLayout, new LayoutParams(LayoutParams.MATCH_PARENT, mLoadingHeight));
        // The view sits in a frame that keeps its place when the view is hidden (an empty list).
        FrameLayout wrapper = new FrameLayout(context);
        wrapper.addView(mRefreshableView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        addView(wrapper, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(mFooterLayout, new LayoutParams(LayoutParams.MATCH_PARENT, mLoadingHeight));
        setPadding(0, -mLoadingHeight, 0, -mLoadingHeight);
        mLayoutBuilt = true;
    }

    /**
     * Children given in the layout file go into a scroll view (a ScrollView takes one child).
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (mLayoutBuilt && mRefreshableView instanceof ScrollView) {
            ((ScrollView) mRefreshableView).addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    /**
     * Makes the scrolling view; attrs are those of this layout's tag.
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the view is scrolled to its top, so a pull down may start. */
    protected abstract boolean isReadyForPullStart();

    /** Whether the view is scrolled to its bottom, so a pull up may start. */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    /**
     * Labels of the header and the footer together.
     */
    public ILoadingLayout getLoadingLayoutProxy() {
        return new ILoadingLayout() {
            @Override
            public void setTextTypeface(Typeface tf) {
                mHeaderLayout.setTextTypeface(tf);
                mFooterLayout.setTextTypeface(tf);
            }

            @Override
            public void setLoadingDrawable(Drawable drawable) {
                mHeaderLayout.setLoadingDrawable(drawable);
                mFooterLayout.setLoadingDrawable(drawable);
            }

            @Override
            public void setPullLabel(CharSequence pullLabel) {
                mHeaderLayout.setPullLabel(pullLabel);
                mFooterLayout.setPullLabel(pullLabel);
            }

            @Override
            public void setRefreshingLabel(CharSequence refreshingLabel) {
                mHeaderLayout.setRefreshingLabel(refreshingLabel);
                mFooterLayout.setRefreshingLabel(refreshingLabel);
            }

            @Override
            public void setReleaseLabel(CharSequence releaseLabel) {
                mHeaderLayout.setReleaseLabel(releaseLabel);
                mFooterLayout.setReleaseLabel(releaseLabel);
            }

            @Override
            public void setLastUpdatedLabel(CharSequence lastUpdatedLabel) {
                mHeaderLayout.setLastUpdatedLabel(lastUpdatedLabel);
                mFooterLayout.setLastUpdatedLabel(lastUpdatedLabel);
            }
        };
    }

    public Mode getMode() {
        return mMode;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    /**
     * Hears pulls down only; it replaces an OnRefreshListener2 set before, and the other way round.
     */
    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    /**
     * Whether the view may be scrolled while a refresh runs (default true).
     */
    public void setScrollingWhileRefreshingEnabled(boolean allowScrollingWhileRefreshing) {
        mScrollingWhileRefreshingEnabled = allowScrollingWhileRefreshing;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    /**
     * Ends a refresh: hides the header or footer again.
     */
    public void onRefreshComplete() {
        mRefreshing = false;
        mCurrentMode = null;
        mHeaderLayout.reset();
        mFooterLayout.reset();
        scrollTo(0, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mMode == Mode.DISABLED) {
            return false;
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mIsBeingDragged = false;
            return false;
        }
        if (action != MotionEvent.ACTION_DOWN && mIsBeingDragged) {
            return true;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            mLastMotionY = mInitialMotionY = event.getY();
            mIsBeingDragged = false;
        } else if (action == MotionEvent.ACTION_MOVE) {
            if (mRefreshing) {
                // The touches go to the view only where scrolling while refreshing is allowed.
                return !mScrollingWhileRefreshingEnabled;
            }
            checkStartDrag(event.getY());
        }
        return mIsBeingDragged;
    }

    /**
     * Starts a pull once the finger has moved past the touch slop towards an allowed end.
     */
    private void checkStartDrag(float y) {
        float dy = y - mLastMotionY;
        if (Math.abs(dy) > mTouchSlop) {
            if (dy > 0 && mMode.permitsPullFromStart() && isReadyForPullStart()) {
                mLastMotionY = y;
                mIsBeingDragged = true;
                mCurrentMode = Mode.PULL_FROM_START;
            } else if (dy < 0 && mMode.permitsPullFromEnd() && isReadyForPullEnd()) {
                mLastMotionY = y;
                mIsBeingDragged = true;
                mCurrentMode = Mode.PULL_FROM_END;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mMode == Mode.DISABLED) {
            return false;
        }
        if (mRefreshing && !mScrollingWhileRefreshingEnabled) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionY = mInitialMotionY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged && !mRefreshing) {
                    // No child took the touch (an empty list), so the pull starts here.
                    checkStartDrag(event.getY());
                }
                if (mIsBeingDragged) {
                    mLastMotionY = event.getY();
                    pullEvent();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    if (Math.abs(getScrollY()) >= mLoadingHeight) {
                        startRefreshing();
                    } else {
                        onRefreshComplete();
                    }
                    return true;
                }
                break;
        }
        return false;
    }

    private void pullEvent() {
        int value;
        LoadingLayout layout;
        if (mCurrentMode == Mode.PULL_FROM_START) {
            value = Math.round(Math.min(mInitialMotionY - mLastMotionY, 0) / FRICTION);
            layout = mHeaderLayout;
        } else {
            value = Math.round(Math.max(mInitialMotionY - mLastMotionY, 0) / FRICTION);
            layout = mFooterLayout;
        }
        scrollTo(0, value);
        layout.showPullState(Math.abs(value) >= mLoadingHeight);
    }

    private void startRefreshing() {
        mRefreshing = true;
        if (mCurrentMode == Mode.PULL_FROM_START) {
            mHeaderLayout.refreshing();
            scrollTo(0, -mLoadingHeight);
            if (mOnRefreshListener2 != null) {
                mOnRefreshListener2.onPullDownToRefresh(this);
            } else if (mOnRefreshListener != null) {
                mOnRefreshListener.onRefresh(this);
                mOnRefreshListener.onPullRefresh(this);
            }
        } else {
            mFooterLayout.refreshing();
            scrollTo(0, mLoadingHeight);
            if (mOnRefreshListener2 != null) {
                mOnRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    /**
     * Header or footer: a spinner, the label of the pull's stage and the "last updated" line.
     */
    static class LoadingLayout extends LinearLayout implements ILoadingLayout {

        private final ProgressBar mProgress;
        private final TextView mLabel;
        private final TextView mSubLabel;
        private CharSequence mPullLabel;
        private CharSequence mRefreshingLabel = "正在加载...";
        private CharSequence mReleaseLabel = "松开立即刷新";

        LoadingLayout(Context context, CharSequence pullLabel) {
            super(context);
            setGravity(Gravity.CENTER);
            mPullLabel = pullLabel;
            mProgress = new ProgressBar(context);
            mProgress.setVisibility(View.GONE);
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                    context.getResources().getDisplayMetrics());
            addView(mProgress, new LayoutParams(size, size));
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(VERTICAL);
            texts.setGravity(Gravity.CENTER_HORIZONTAL);
            mLabel = new TextView(context);
            mLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            mLabel.setTextColor(0xff666666);
            mSubLabel = new TextView(context);
            mSubLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            mSubLabel.setTextColor(0xff999999);
            mSubLabel.setVisibility(View.GONE);
            texts.addView(mLabel);
            texts.addView(mSubLabel);
            addView(texts);
            reset();
        }

        void reset() {
            mProgress.setVisibility(View.GONE);
            mLabel.setText(mPullLabel);
        }

        void showPullState(boolean releaseToRefresh) {
            mLabel.setText(releaseToRefresh ? mReleaseLabel : mPullLabel);
        }

        void refreshing() {
            mProgress.setVisibility(View.VISIBLE);
            mLabel.setText(mRefreshingLabel);
        }

        @Override
        public void setTextTypeface(Typeface tf) {
            mLabel.setTypeface(tf);
        }

        @Override
        public void setLoadingDrawable(Drawable drawable) {
            mProgress.setIndeterminateDrawable(drawable);
        }

        @Override
        public void setPullLabel(CharSequence pullLabel) {
            mPullLabel = pullLabel;
        }

        @Override
        public void setRefreshingLabel(CharSequence refreshingLabel) {
            mRefreshingLabel = refreshingLabel;
        }

        @Override
        public void setReleaseLabel(CharSequence releaseLabel) {
            mReleaseLabel = releaseLabel;
        }

        @Override
        public void setLastUpdatedLabel(CharSequence lastUpdatedLabel) {
            mSubLabel.setText(lastUpdatedLabel);
            mSubLabel.setVisibility(lastUpdatedLabel == null ? View.GONE : View.VISIBLE);
        }
    }
}
