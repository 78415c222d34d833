package com.veltezo.paysdk.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.android.volley.toolbox.NetworkImageView;
import com.veltezo.paysdk.commons.LogUtils;
import com.veltezo.paysdk.R;
import com.veltezo.paysdk.commons.CommonUtils;
import com.veltezo.paysdk.net.http.HttpContext;

/**
 * draggable floating ad that snaps to a side of the screen when released
 */
public class SdkFloatingAdView extends RelativeLayout {
    /**
     * current context of activity
     */
    private Context mContext;

    /**
     * floating ad view
     */
    private NetworkImageView mFloatingAdView;
   
    /**
     * close button of the floating ad
     */
    private ImageView mFloatingAdCloseView;
    
    /** log tag */
    private final String LOG_TAG = SdkFloatingAdView.class.getSimpleName();

    /**
     * Scroller Object
     */
    private Scroller mScroller;
    
    /**
     * screen width
     */
    private int mScreenWidth;

    /**
     * touched point to y axis
     */
    private int mLastY;

    /**
     * touched point to x axis
     */
    private int mLastX;
    
    /**
     * raw y of the touch down point
     */
    private int mLastRawY;
    
    /**
     * height of the top view
     */
    private int mTop;
    /**
     * height of the bottom view
     */
    private int mBottom;

    private FloatingAdListener mImageClickListener;
    
    private View mTopView;
    private View mBottomView;

    public SdkFloatingAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initContentView(context);
    }

    public SdkFloatingAdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initContentView(context);
    }

    /**
     * get the height of the screen
     */
    private int getScreenHeight() {
        // The cast fails when the context is not an Activity; the catch then falls back to the
        // CommonUtils screen height.
        int screenHeight;
        try {
            DisplayMetrics metric = new DisplayMetrics();
            ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(metric);
            screenHeight = metric.heightPixels;
            
        } catch (Exception e) {
            
            screenHeight = CommonUtils.getScreenHeight(mContext);
            
            LogUtils.e(LOG_TAG, "get screen height exception");
        }
        return screenHeight;
    }

    /**
     * initialize view
     * @param context the context of activity
     */
    private void initContentView(Context context) {
        LayoutInflater.from(getContext()).inflate(R.layout.sdk_floating_ad_view, this);
        mFloatingAdView  = (NetworkImageView) findViewById(R.id.sdk_iv_floating_ad);
        mFloatingAdCloseView  = (ImageView) findViewById(R.id.sdk_iv_floating_ad_close);
        
        mScroller = new Scroller(context);
        // Read once here, so later width changes such as rotation are not picked up.
        mScreenWidth = CommonUtils.getScreenWidth(mContext);
    }

    /**
     * Calculate the scroll offset after touch.
     * @param currentX touch point to x axis
     * @param currentY touch point to y axis
     * @param offsetY the y axis offset
     * @param offsetX the x axis offset
     */
    private void scrollOffset(int currentX, int currentY, int offsetY, int offsetX) {

        // Heights are read on every move, so views laid out after setMargin still count. A null
        // view counts as 0.
        if (mTopView == null) {
            mTop = 0;
        } else {
            mTop = mTopView.getHeight();
        }
        if(mBottomView == null) {
            mBottom = 0;
        } else {
            mBottom = mBottomView.getHeight();
        }
        // The view's top must stay between the status bar plus the top view and the bottom view.
        // For example, a 1920 px screen with a 60 px status bar and a 100 px bottom view gives
        // maxTop 1760 and minTop 60.
        int maxTop = getScreenHeight() - mBottom - CommonUtils.getStatusBarHeight(mContext);
        int minTop = CommonUtils.getStatusBarHeight(mContext);
        int trueTop = currentY - minTop;

        // Movement is clamped to the room left. With currentY 300 and mTop 200, the room above is
        // 300-60-200=40, so an offsetY of -100 becomes -40. Downward movement is limited to maxTop
        // minus trueTop minus the view's own height.
        if (-offsetY > (currentY - minTop - mTop)) {
            offsetY = -(currentY - minTop - mTop);
        } else if (offsetY > (maxTop - trueTop - mFloatingAdView.getHeight())) {
            offsetY = maxTop - trueTop - mFloatingAdView.getHeight();
        }

        // At a vertical limit while still pushing outward, only the horizontal move is applied.
        // The horizontal move is likewise dropped when pushing outward at the left or right edge.
        // Offsets are negated because scrolling the parent moves its content the opposite way.
        if ((trueTop <= mTop  && offsetY < 0)
                || (trueTop + mFloatingAdView.getHeight()) >= maxTop && offsetY > 0) {
            if ((currentX <= 0 && offsetX < 0) || (currentX + mFloatingAdView.getWidth()) >= mScreenWidth
                    && offsetX > 0) {
                ((View) getParent()).scrollBy(0, 0);
            } else {
                ((View) getParent()).scrollBy(-offsetX, 0);
            }
        } else {
            if ((currentX <= 0 && offsetX < 0) || (currentX + mFloatingAdView.getWidth()) >= mScreenWidth
                    && offsetX > 0) {
                ((View) getParent()).scrollBy(0, -offsetY);
            } else {
                ((View) getParent()).scrollBy(-offsetX, -offsetY);
            }
        }
    }

    /**
     * continue the snap scroll started on release
     */
    @Override
    public void computeScroll() {
        super.computeScroll();
        // Moves the parent one step per frame until the snap started on release finishes.
        if (mScroller.computeScrollOffset()) {
            ((View) getParent()).scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            invalidate();
        }
    }

    
    /**
     * 触屏事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        // 绝对坐标
        int newX = (int) event.getRawX();
        // 绝对坐标-自身y坐标
        int newY = (int) event.getRawY() - y;
        // 绝对坐标-自身x坐标
        int newleft = (int) event.getRawX() - x;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = (int) event.getX();
                mLastY = (int) event.getY();
                mLastRawY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                
                // Offsets are measured from the down point in the view's own coordinates, which
                // shift with the view as the parent scrolls.
                int offsetX = x - mLastX;// 获取x轴偏移量
                int offsetY = y - mLastY;// 获取y轴偏移量
                scrollOffset(newleft,newY, offsetY, offsetX);
                break;

            case MotionEvent.ACTION_UP:
                View viewGroup = ((View) getParent());
                
                int desX = 0;
                int desY = 0;
                // Releasing on the right half returns the parent's horizontal scroll to 0;
                // releasing on the left half scrolls it to the screen width minus the view's
                // width. desY stays 0, so the vertical position is kept.
                if (newX > mScreenWidth / 2) {
                    desX = -viewGroup.getScrollX();
                } else {
                    // 此处移动到屏幕的两侧边,根据自己需要决定
                    desX = mScreenWidth - getMeasuredWidth() - viewGroup.getScrollX();
                }
                
                // A release counts as a tap only when the snap distance is under 10 px and the
                // finger moved under 10 px vertically, so taps register only once the view sits at
                // its snapped side. A listener must be set.
                if (Math.abs(desX)<10 && Math.abs(event.getRawY()-mLastRawY)<10f) {
                    // The close hit area is the top-right square, sized by the close icon's width
                    // on both axes.
                    if (event.getX()>this.getMeasuredWidth()-mFloatingAdCloseView.getMeasuredWidth() && event.getY()<mFloatingAdCloseView.getMeasuredWidth()) {
                        mImageClickListener.onFloatingAdClose();
                    } else {
                        mImageClickListener.onFloatingAdClick();
                    }
                    
                } else {
                    mScroller.startScroll(viewGroup.getScrollX(), viewGroup.getScrollY(), desX, desY);
                    invalidate();   
                }
                break;
        }
        // Every touch is consumed, so the drag owns the whole gesture.
        return true;
    }

    /**
     * set the flotage ad closable
     * @param isEnable closable or not
     */
    public void setClosedEnable(boolean isEnable) {
        if(isEnable) {
            mFloatingAdCloseView.setVisibility(View.VISIBLE);
        } else {
            mFloatingAdCloseView.setVisibility(View.GONE);
        }
    }

    /**
     * Set the content of the flotage ad view
     * @param resId resource id
     */
    public void setImageView(int resId) {
        mFloatingAdView.setBackgroundResource(resId);
    }

    /**
     * Set the content of the flotage ad view
     * @param url The url of the image
     */
    public void setImageView(String url) {
        // A null or empty url leaves the current image unchanged.
        if(!TextUtils.isEmpty(url)) {
            mFloatingAdView.setImageUrl(url, HttpContext.getInstance().getImageLoader());
        }
    }
    /**
     * Set the view's margin
     * @param topView top view
     * @param bottomView bottom view
     */
    public void setMargin(View topView,View bottomView) {
        mTopView = topView;
        mBottomView = bottomView;
    }
    /**
     * Set the listener about the touched of image
     * @param listener the listener of the image touched
     */
    public void setOnImageClickListener(FloatingAdListener listener) {
        this.mImageClickListener = listener;
    }
}
