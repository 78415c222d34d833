/*
 * Plays an animated GIF from a raw resource with android.graphics.Movie, scaled to a width set by
 * the caller. setResourceId decodes the movie, and setImageWidth fixes the scale and the measured
 * size. onDraw picks the frame from the time elapsed since startTime, and drawFrame re-invalidates
 * after sleeping frameDuration to step the animation. Without autoPlay, playback ends after one
 * run of the movie's duration: it stops, or it freezes on a frame when pauseWhenStop is set.
 * setPaused and restart move startTime to resume or start over.
 */
package com.veltezo.finance.view;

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

public class GifView extends ImageView {

    /**
     * Sets variable for reading frames from resource file
     */
    private long startTime;
    private float scale;
    private int imageWidth;
    private int imageHeight;
    private InputStream inputStream;
    private Movie movie;

    private boolean playing = true;
    //whether play gif automatically
    private boolean autoPlay = false;
    //record the playing position
    private int pausedAt = 0;
    /**
     * Milliseconds drawFrame sleeps before requesting the next frame.
     */
    private int frameDuration = 40;
    //to judge whether paused
    private volatile boolean paused = false;
    //pause gif view when gif play completely.
    private boolean pauseWhenStop = false;

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void drawFrame(Canvas canvas, long now, int duration) {
        if ((this.movie == null)) {
            return;
        }

        if (this.paused) {
            this.movie.setTime(this.pausedAt);
        } else if (duration > 0) {
            // Movie time is elapsed time wrapped to the duration: with duration 1000 and 2350 ms
            // elapsed, the frame at 350 ms is shown, and pausedAt keeps it for pausing.
            this.pausedAt = ((int) ((now - this.startTime) % duration));
            this.movie.setTime(this.pausedAt);
            try {
                Thread.sleep(this.frameDuration);
                invalidate();
            } catch (InterruptedException e) {
            }
        }

        canvas.save(Canvas.MATRIX_SAVE_FLAG);
        final float s = this.scale;
        if (s > 0f) {
            canvas.scale(s, s);

            // Recomputes the scale when imageWidth changed after the scale was last derived.
            if ((this.scale * this.movie.width()) != this.imageWidth) {
                updateScale();
            }
        }

        this.movie.draw(canvas, 0f, 0f);
        canvas.restore();
    }

    private void updateScale() {
        if (this.movie != null) {
            // With imageWidth 300 and a movie 100 pixels wide, scale is 3 and the height becomes
            // three times the movie's height.
            this.scale = (this.imageWidth / (float) this.movie.width());
            this.imageHeight = (int) (this.scale * this.movie.height());
            measure(0, 0);
        }
    }

    private void resetTiming() {
        playing = true;
        startTime = 0;
    }

    public void restart() {
        resetTiming();
        invalidate();
    }

    /**
     * Stops animation.
     */
    public void stop()
    {
        playing = false;
        try {
            if (inputStream != null) {
                inputStream.close();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        if (movie == null || !playing) {
            super.onDraw(canvas);
            return;
        }

        long now = SystemClock.uptimeMillis();
        // A zero startTime marks a fresh start, so the first drawn frame is at movie time 0.
        if (startTime == 0) { startTime = now; }

        int duration = movie.duration();
        if (!autoPlay && now - startTime > duration) {
            if (pauseWhenStop) {
                setPaused(true);
            } else {
                stop();
                return;
            }
        }
        drawFrame(canvas, now, duration);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measured size comes from imageWidth and imageHeight; imageHeight stays 0 until
        // setImageWidth runs with a movie set.
        setMeasuredDimension(this.imageWidth, this.imageHeight);
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setFrameDuration(int duration) {
        this.frameDuration = duration;
    }

    public void setImageWidth(int width) {
        this.imageWidth = width;
        updateScale();
    }

    public void setPauseWhenStop(boolean pauseWhenStop) {
        this.pauseWhenStop = pauseWhenStop;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
        playing = true;
        if (!paused) {
            // Shifts startTime back by pausedAt so the elapsed time resumes from the frame shown
            // while paused.
            startTime = SystemClock.uptimeMillis() - pausedAt;
        }
        invalidate();
    }

    public void setResourceId(int resId) {
        inputStream = getResources().openRawResource(resId);
        movie = Movie.decodeStream(inputStream);
        try {
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        playing = true;
        // From API 11 on, Movie frames are drawn on a software layer.
        if (Build.VERSION.SDK_INT >= 11) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }
}
