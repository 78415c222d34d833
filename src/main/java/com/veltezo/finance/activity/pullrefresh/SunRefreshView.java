/*
 * Draws a pull-to-refresh header as a drawable of three bitmaps (sky, sun and town) whose alpha,
 * scale and position follow the drag fraction. The owning PullToRefreshView supplies the total
 * drag distance behind every offset and moves the drawing through offsetTopAndBottom. During a
 * drag, setPercent(percent, true) also spins the sun. start runs an endlessly repeating one-second
 * animation on the parent that feeds setRotate; stop clears it and zeroes percent and rotation.
 */
package com.veltezo.finance.activity.pullrefresh;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

import com.veltezo.finance.R;
import com.veltezo.finance.common.Utils;

public class SunRefreshView extends BaseRefreshView implements Animatable {

    private static final int ANIMATION_DURATION = 1000;

    /**
     * Scaling effects begin once the drag passes half the total distance, and offsetPercent maps
     * the remaining half onto 0..1.
     */
    private static final float SCALE_START_PERCENT = 0.5f;

    /**
     * Multipliers on the sun's drag rotation, growing from 1.2 to 1.5 over the second half of the
     * drag.
     */
    private static final float SUN_INITIAL_ROTATE_GROWTH = 1.2f;
    private static final float SUN_FINAL_ROTATE_GROWTH = 1.5f;
    private static final float SUN_FINAL_SCALE = 0.75f;
    private static final float SKY_RATIO = 0.65f;
    private static final float SKY_INITIAL_SCALE = 1.05f;
    private static final float TOWN_RATIO = 0.22f;
    private static final float TOWN_INITIAL_SCALE = 1.2f;
    private static final float TOWN_FINAL_SCALE = 1.3f;

    private static final Interpolator LINEAR_INTERPOLATOR = new LinearInterpolator();// 线性插值器

    private PullToRefreshView mParent;

    private int mScreenWidth;

    private float mSkyTopOffset;
    private float mSkyMoveOffset;
    private float mTownInitialTopOffset;
    private float mTownFinalTopOffset;
    private float mTownMoveOffset;
    private float mSunLeftOffset;
    private float mSunTopOffset;

    private Bitmap mSun;

    private Bitmap mSky;

    private Bitmap mTown;

    private Animation mAnimation;

    /**
     * Vertical offset applied to the whole canvas in draw; it starts at minus the total drag
     * distance and is shifted by offsetTopAndBottom.
     */
    private int mTop;

    private Matrix mMatrix;

    private int mSunSize = 150;

    private int mSkyHeight;

    private int mTownHeight;

    /**
     * Drag fraction; it may exceed 1 when pulled past the total distance, and each layer clamps or
     * damps it.
     */
    private float mPercent = 0f;

    private float mRotate = 0f;

    private boolean isRefreshing = false;

    public SunRefreshView(Context context, PullToRefreshView parent) {
        super(context, parent);
        mParent = parent;
        mMatrix = new Matrix();
        initiateDimens();
        createBitmaps();
        setupAnimations();
    }

    /**
     * Example with a 1080-pixel-wide screen: sky height is 702 with a top offset of 266.76, town
     * height is 237 (237.6 cast to int), and the 150-pixel sun sits at left offset 465.
     */
    private void initiateDimens() {
        mScreenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        mSkyHeight = (int) (mScreenWidth * SKY_RATIO);
        mSkyTopOffset = mSkyHeight * 0.38f;
        mSkyMoveOffset = Utils.convertDpToPixel(getContext(), 15);

        mTownHeight = (int) (mScreenWidth * TOWN_RATIO);
        mTownInitialTopOffset = mParent.getTotalDragDistance() - mTownHeight
                            * TOWN_INITIAL_SCALE;
        mTownFinalTopOffset = mParent.getTotalDragDistance() - mTownHeight
                            * TOWN_FINAL_SCALE;
        mTownMoveOffset = Utils.convertDpToPixel(getContext(), 10);

        mSunLeftOffset = (mScreenWidth - mSunSize) * 0.5f;
        mSunTopOffset = mParent.getTotalDragDistance() * 0.1f;

        mTop = -mParent.getTotalDragDistance();
    }

    /**
     * createScaledBitmap can return its input when the size already matches, so the decoded bitmap
     * is recycled only when a separate copy was made.
     */
    private void createBitmaps() {
        Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.sky);
        mSky = Bitmap.createScaledBitmap(bitmap, mScreenWidth, mSkyHeight, true);
        if (mSky != bitmap) {
            bitmap.recycle();
        }

        bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.buildings);
        mTown = Bitmap.createScaledBitmap(bitmap, mScreenWidth, (int) (TOWN_RATIO * mScreenWidth), true);
        if (mTown != bitmap) {
            bitmap.recycle();
        }

        bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.sun);
        mSun = Bitmap.createScaledBitmap(bitmap, mSunSize, mSunSize, true);
        if (mSun != bitmap) {
            bitmap.recycle();
        }
    }

    /**
     * Without invalidate only the percent changes and no redraw is requested. With it, rotation is
     * set to the same fraction, so a full drag turns the sun 360 degrees times its growth
     * multiplier.
     */
    @Override
    public void setPercent(float percent, boolean invalidate) {
        setPercent(percent);
        if (invalidate) {
            setRotate(percent);
        }
    }

    @Override
    public void offsetTopAndBottom(int offset) {
        mTop += offset;
        invalidateSelf();
    }

    /**
     * Layers are painted sky, then sun, then town, so the town is painted over the sun where they
     * overlap.
     */
    @Override
    public void draw(Canvas c) {
        int saveCount = c.save();
        c.translate(0, mTop);
        drawSky(c);
        drawSun(c);
        drawTown(c);
        c.restoreToCount(saveCount);
    }

    /**
     * @field: 滚动过程中天空效果如下：
     * @notice: Ⅰ.离起始位置越远,天空的alpha值由0变成1
     * @notice: Ⅱ.拖动超过一半后,天空的scale值由105%变成100%
     * @notice: Ⅲ.离起始位置越远,天空的offset值由(1-percent)拖动高度变成0
     */
    private void drawSky(Canvas c) {
        final Matrix matrix = mMatrix;
        matrix.reset();

        final float percent = Math.min(1f, Math.abs(mPercent));
        final float scale;
        float translateY;

        // Example percent 0.75: tmpPercent 0.25, offsetPercent 0.5, scale 1.05 - 0.05 * 0.5 =
        // 1.025. At a percent of 0.5 or less the scale stays 1.05.
        float tmpPercent = percent - SCALE_START_PERCENT;
        if (tmpPercent > 0) {
            float offsetPercent = tmpPercent / SCALE_START_PERCENT;
            scale = SKY_INITIAL_SCALE - (SKY_INITIAL_SCALE - 1f) * offsetPercent;
        } else {
            scale = SKY_INITIAL_SCALE;
        }

        // Shifting left by half the extra width keeps the enlarged sky centered. The vertical
        // terms remove half the extra height and slide the sky by up to mSkyMoveOffset as the drag
        // grows.
        float translateX = -(mScreenWidth * scale - mScreenWidth) / 2;
        translateY = mParent.getTotalDragDistance() * (1 - percent) - mSkyTopOffset -
                            mSkyHeight * (scale - 1) / 2 + mSkyMoveOffset * percent;
        matrix.postScale(scale, scale);
        matrix.postTranslate(translateX, translateY);

        Paint p = new Paint();
        p.setFilterBitmap(true);
        p.setAlpha((int) (255 * percent));

        c.drawBitmap(mSky, matrix, p);
    }

    /**
     * @field: 滚动过程中城镇效果如下：
     * @notice: Ⅰ.离起始位置越远,城镇的alpha值由0变成1
     * @notice: Ⅱ.拖动超过一半后,城镇的scale值由120%变成130%
     * @notice: Ⅲ.离起始位置越远,城镇的offset值由(1-percent)拖动高度变成0
     * @notice: Ⅳ.上下移动的偏移量在拖动一半前增大,之后减小
     */
    private void drawTown(Canvas c) {
        final Matrix matrix = mMatrix;
        matrix.reset();
        final float percent = Math.min(1, Math.abs(mPercent));
        float offsetPercent = 0f;
        // Below half the drag, moveOffset grows from 0 to mTownMoveOffset; above half it shrinks
        // back to 0 while scale rises from 1.2 to 1.3. For example, percent 0.75 gives scale 1.25
        // and half the move offset.
        float tmpPercent = percent - SCALE_START_PERCENT;
        float scale = 0;
        float translateY = 0;
        float translateX = 0;
        float moveOffset = 0;
        if (tmpPercent > 0) {
            offsetPercent = tmpPercent / SCALE_START_PERCENT;
            scale = TOWN_INITIAL_SCALE + offsetPercent * (TOWN_FINAL_SCALE - TOWN_INITIAL_SCALE);
            // The final offset is smaller than the initial one by a tenth of the town height, so
            // this subtraction lowers the town by up to 0.1 * mTownHeight.
            translateY = mTownInitialTopOffset - (mTownFinalTopOffset - mTownInitialTopOffset) * offsetPercent;
            moveOffset = (1 - offsetPercent) * mTownMoveOffset;
        } else {
            offsetPercent = percent / SCALE_START_PERCENT;
            scale = TOWN_INITIAL_SCALE;
            translateY = mTownInitialTopOffset;
            moveOffset = offsetPercent * mTownMoveOffset;
        }
        translateX = -(mScreenWidth * scale - mScreenWidth) / 2;
        translateY += (mParent.getTotalDragDistance() * (1 - percent) - mTownHeight * (scale - 1) / 2 + moveOffset);
        matrix.postScale(scale, scale);
        matrix.postTranslate(translateX, translateY);

        Paint p = new Paint();
        p.setFilterBitmap(true);
        p.setAlpha((int) (255 * percent));
        c.drawBitmap(mTown, matrix, p);
    }

    private void drawSun(Canvas c) {
        final Matrix matrix = mMatrix;
        matrix.reset();
        float percent = mPercent;
        // 超过拖动距离后,减缓变化速度
        if (mPercent > 1f) { 
            percent = (9f + mPercent) / 10f;
        }
        final float halfBitmapWidth = mSunSize / 2f;
        float translateY = 0, translateX = 0;
        float tmpPercent = percent - SCALE_START_PERCENT;
        float offsetPercent = 0, scale = 1f, sunRotateAcceleratePercent = SUN_INITIAL_ROTATE_GROWTH;
        translateX = mSunLeftOffset;
        // Subtracting mTop cancels the canvas translation in draw, so the sun's position depends
        // only on the drag fraction, not on how far the header has been moved.
        translateY = mSunTopOffset + mParent.getTotalDragDistance() / 2 * (1 - percent) - mTop;
        if (tmpPercent > 0) {
            offsetPercent = tmpPercent / SCALE_START_PERCENT;
            // The sun shrinks linearly from full size to 0.75 over the second half. The
            // pre-translate keeps it horizontally centered, and the translateX/translateY computed
            // afterwards give the sun's center, used as the rotation pivot.
            scale = 1f - 0.25f * offsetPercent;
            sunRotateAcceleratePercent = SUN_INITIAL_ROTATE_GROWTH + (SUN_FINAL_ROTATE_GROWTH - SUN_INITIAL_ROTATE_GROWTH) * offsetPercent;
                matrix.preTranslate(halfBitmapWidth - halfBitmapWidth * scale + translateX, (2f - scale) * translateY);
                matrix.preScale(scale, scale);
                translateX += halfBitmapWidth;
                translateY = translateY * (2f - scale) + halfBitmapWidth * scale;
        } else {
                matrix.postTranslate(translateX, translateY);
                translateX += halfBitmapWidth;
                translateY += halfBitmapWidth;
        }
        // While refreshing, the sun turns the other way at a plain 1x rate; during a drag the
        // angle is mRotate times 360 times the growth multiplier.
        final int degreeFlag = isRefreshing ? - 360 : 360; 
        float rotateDegree = degreeFlag * mRotate;
        if (isRefreshing) {
            sunRotateAcceleratePercent = 1f;
        }
        matrix.postRotate(rotateDegree * sunRotateAcceleratePercent, translateX, translateY);

        Paint p = new Paint();
        p.setFilterBitmap(true);
        // Alpha uses the raw percent clamped to 0..1, not the damped value, so the sun is fully
        // opaque from a full drag on.
        p.setAlpha((int) (255 * Math.min(1f, Math.abs(mPercent))));
        c.drawBitmap(mSun, matrix, p);
    }

    public void setPercent(float percent) {
        mPercent = percent;
    }

    public void setRotate(float rotate) {
        mRotate = rotate;
        invalidateSelf();
    }

    public void resetOriginals() {
        setPercent(0);
        setRotate(0);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
    }

    /**
     * Height is forced to the sky bitmap height, whatever bottom is passed.
     */
    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, top + mSkyHeight);
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public boolean isRunning() {
        return false;
    }

    @Override
    public void start() {
        mAnimation.reset();
        isRefreshing = true;
        mParent.startAnimation(mAnimation);
    }

    @Override
    public void stop() {
        mParent.clearAnimation();
        isRefreshing = false;
        resetOriginals();
    }

    /**
     * Linear timing over 1000 ms maps elapsed time to 0..1, so setRotate gives the sun one full
     * reverse turn per second, restarting endlessly.
     */
    private void setupAnimations() {
        mAnimation = new Animation() {
            @Override
            public void applyTransformation(float input, Transformation t) {
                setRotate(input);
            }
        };
        mAnimation.setRepeatCount(Animation.INFINITE);
        mAnimation.setRepeatMode(Animation.RESTART);
        mAnimation.setInterpolator(LINEAR_INTERPOLATOR);
        mAnimation.setDuration(ANIMATION_DURATION);
    }

}
