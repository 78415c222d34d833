/*
 * Clips a Volley NetworkImageView to a circle: each onDraw rebuilds a circular path, clips the
 * canvas to it, lets the superclass draw the loaded image, then restores the canvas.
 */
package com.veltezo.finance.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

/**
 * 圆形的网络图片（头像）：Volley 按地址加载，画在控件内最大的圆里。
 */
public class CircularNetworkImageView extends NetworkImageView {

    private final Path clip = new Path();

    public CircularNetworkImageView(Context context) {
        super(context);
    }

    public CircularNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularNetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clip.reset();
        // The radius is half the smaller side, so a 120x80 view gets a circle of radius 40 centred
        // at (60, 40).
        clip.addCircle(getWidth() / 2.0F, getHeight() / 2.0F, Math.min(getWidth(), getHeight()) / 2.0F,
                Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
