/*
 * ImageView that plays a GIF resource by decoding it into a Movie and drawing frames from an
 * uptime clock. setResourceId loads the GIF, and setImageWidth sets the display width and a
 * matching scale. onMeasure then forces the view to that width and the scaled height. onDraw sets
 * a start time on the first frame and works out each frame's time as elapsed modulo duration. It
 * then schedules the next redraw after mFrameDuration ms, which loops until the view is stopped or
 * paused. Without auto-play, one full cycle either freezes the frame (mPauseWhenStop) or stops the
 * view. mStartTime and mCurrentAnimationTime together let a pause resume at the same frame.
 */
package com.veltezo.paysdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * 加载GIF
 */
public class GifView extends ImageView {

    /**
     * Gif默认每帧播放时间
     */
    private final static int DEFAULT_FRAME_DURATION = 40;

    /**
     * 标记当前的gif是否可以进行显示
     */
    private boolean mAllowShow = true;

    /**
     * 图片输入流
     */
    private InputStream mInputStream;

    /**
     * 是否自动播放
     */
    private boolean mAutoPlay = false;

    /**
     * 图片的高度
     */
    private int mImageHeight;

    /**
     * gif图片转化为Movie对象
     */
    private Movie mMovie;

    /**
     * 开始播放动画的时间
     */
    private long mStartTime;

    /**
     * 图片的宽度
     */
    private int mImageWidth;

    /**
     * 当前动画进行的时长
     */
    private int mCurrentAnimationTime = 0;

    /**
     * 调整画布，对图片进行缩放
     */
    private float mScale;

    /**
     * Gif播放时每帧的时间,默认40ms
     */
    private int mFrameDuration = DEFAULT_FRAME_DURATION;

    /**
     * Gif是否已经暂停
     */
    private volatile boolean mPaused = false;

    /**
     * 动画播放结束后，是否要暂停停留在最后一帧,默认为false
     */
    private boolean mPauseWhenStop = false;

    public GifView(Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 计算GIF图显示时的缩放比例
     */
    private void calculateScale() {
        if (mMovie != null) {
            // Scale maps GIF pixels to the requested width: a 200x100 GIF at width 400 gives scale
            // 2.0 and height 200.
            mScale = (float) mImageWidth / (float) mMovie.width();
            mImageHeight = (int) (mScale * (float) mMovie.height());
            // 进行测量
            measure(0, 0);
        }
    }

    /**
     * 绘制Gif图片的每一帧，通过循环调用该方法播放Gif
     *
     * @param canvas     画布
     * @param now        当前时间
     * @param animateDur gif动画的时长
     */
    private void drawMovieFrame(final Canvas canvas, final long now, final int animateDur) {
        if (mMovie != null) {
            // While paused, the last computed time is redrawn and no further frame is scheduled,
            // so the loop halts until setPaused(false) triggers a redraw.
            if (mPaused) {
                mMovie.setTime(mCurrentAnimationTime);
                canvas.save(Canvas.MATRIX_SAVE_FLAG);
            } else {
                canvas.save(Canvas.MATRIX_SAVE_FLAG);
                if (animateDur > 0) {
                    // Frame time wraps each cycle: 2500 ms elapsed with a 1000 ms GIF gives 500
                    // ms.
                    mCurrentAnimationTime = (int) ((now - mStartTime) % animateDur);
                    mMovie.setTime(mCurrentAnimationTime);
                    // Schedules the next frame; at the default 40 ms that is about 25 redraws a
                    // second. A zero-duration GIF schedules none and draws once.
                    postInvalidateDelayed(mFrameDuration);
                }
            }

            // 对X轴，Y轴进行放缩
            if (mScale > 0) {
                canvas.scale(mScale, mScale);
                // Recomputes the scale if the width changed after the last calculation; the new
                // scale takes effect on the next frame.
                if (mScale * (float) mMovie.width() != mImageWidth) {
                    calculateScale();
                }

            }
            mMovie.draw(canvas, 0, 0);
            // Pairs with the save in either branch, undoing the scale.
            canvas.restore();
        }
    }

    private void reset() {
        mAllowShow = true;
        mStartTime = 0;
    }

    /**
     * Gif是否处于播放状态
     */
    public boolean isPlaying() {
        // Returns true while paused too, since pausing keeps mAllowShow set; only stop() makes it
        // false.
        return mAllowShow;
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        if (mMovie == null || !mAllowShow) {
            super.onDraw(canvas);
            return;
        }
        final long nowTime = SystemClock.uptimeMillis(); // 获得时钟
        // A start time of 0 means no frame has been drawn since reset(), so the current frame
        // becomes the start of the timeline.
        if (mStartTime == 0) {
            mStartTime = nowTime;
        }
        final int duration = mMovie.duration(); // 得到动画的长度

        // Without auto-play, the GIF runs a single cycle: once the elapsed time passes the
        // duration, it either freezes on the current frame or stops and falls back to plain
        // ImageView drawing.
        if (!mAutoPlay) {
            if ((nowTime - mStartTime) > duration) {
                if (mPauseWhenStop) {
                    setPaused(true);
                } else {
                    stop();
                    return;
                }
            }
        }

        drawMovieFrame(canvas, nowTime, duration);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Ignores the parent's specs; until setImageWidth runs, both sizes are 0 and the view
        // measures as 0x0.
        setMeasuredDimension(mImageWidth, mImageHeight);
    }

    /**
     * 设置是否自动播放
     *
     * @param autoPlay 是否需要自动播放
     */
    public void setAutoPlay(final boolean autoPlay) {
        mAutoPlay = autoPlay;
    }

    /**
     * 设置Gif动画播放时每一帧的持续时间(播放快慢)
     *
     * @param frameDuration 时长
     */
    public void setFrameDuration(int frameDuration) {
        mFrameDuration = frameDuration;
    }

    /**
     * 设置ImageView显示Gif的宽度
     *
     * @param imageWidth gif显示的宽度
     */
    public void setImageWidth(int imageWidth) {
        mImageWidth = imageWidth;
        calculateScale();
    }

    /**
     * 播放结束时，gif是否暂停停留在最后一帧
     *
     * @param pauseWhenStop true-暂停
     */
    public void setPauseWhenStop(boolean pauseWhenStop) {
        mPauseWhenStop = pauseWhenStop;
    }

    /**
     * 设置是否暂停，取消暂停时从暂停处继续播放
     *
     * @param paused 是否暂停
     */
    public void setPaused(boolean paused) {
        this.mPaused = paused;
        mAllowShow = true;
        if (!paused) {
            // Moves the start back by the saved frame time so playback resumes there: paused at
            // 300 ms and resumed at uptime 10000 gives a start of 9700.
            mStartTime = SystemClock.uptimeMillis() - mCurrentAnimationTime; // 设置开始时间
        }
        invalidate();
    }

    /**
     * 为Gif加载需要播放的source
     *
     * @param resourceId 加载图片的resource Id
     */
    public void setResourceId(int resourceId) {
        mInputStream = getResources().openRawResource(resourceId);
        // The stream stays open after decoding and is closed only by stop().
        mMovie = Movie.decodeStream(mInputStream);
        mAllowShow = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Movie drawing needs a software layer; hardware layers exist only from Honeycomb
            // onwards, so older versions skip the call.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * 开始播放Gif动画
     */
    public void start() {
        // Clears the start time so the next onDraw restarts the cycle from its first frame.
        reset();
        invalidate();
    }

    /**
     * 停止播放动画
     */
    public void stop() {
        mAllowShow = false;

        try {

            // Closes the resource stream; a close failure is only printed.
            if (mInputStream != null) {
                mInputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
