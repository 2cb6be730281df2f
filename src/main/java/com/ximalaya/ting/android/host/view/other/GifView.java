/*
 * Decodes a GIF file into a Movie and draws the frame for the time since the first draw, stretched
 * to the view's size. While playing, every draw schedules the next one; once stopped, the view
 * holds until something redraws it.
 */
package com.ximalaya.ting.android.host.view.other;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.File;

/**
 * Plays a GIF file, scaled to fill the view, until stopped.
 */
public class GifView extends View {
    private Movie mMovie;
    private long mStartTime;
    private boolean mPlaying;
    /** Old strategy: the GIF is drawn once through, then holds its last frame. */
    private boolean mOldStrategy;

    public GifView(Context context) {
        super(context);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setOldStrategy(boolean oldStrategy) {
        mOldStrategy = oldStrategy;
    }

    /**
     * Starts playing the file; a file that is no GIF shows nothing.
     */
    public void setGifSource(File file) {
        // Movie.decodeFile gives null for a file it cannot decode, which leaves mPlaying false and
        // the view blank.
        mMovie = file == null ? null : Movie.decodeFile(file.getAbsolutePath());
        // A start time of 0 makes the next draw restart the clock from the first frame.
        mStartTime = 0;
        mPlaying = mMovie != null;
        invalidate();
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    public void stop() {
        mPlaying = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mMovie == null || mMovie.width() == 0 || mMovie.height() == 0) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (mStartTime == 0) {
            mStartTime = now;
        }
        // A duration of 0 becomes 1000 ms so the modulo never divides by zero.
        int duration = mMovie.duration() > 0 ? mMovie.duration() : 1000;
        long elapsed = now - mStartTime;
        // With duration 1000 and 2500 ms elapsed, looping shows time 500. The old strategy shows
        // 999, the last frame.
        int time = mOldStrategy && elapsed >= duration ? duration - 1 : (int) (elapsed % duration);
        mMovie.setTime(time);
        canvas.save();
        // Width and height scale separately, so a 100x50 GIF in a 300x300 view scales by 3 and 6.
        canvas.scale((float) getWidth() / mMovie.width(), (float) getHeight() / mMovie.height());
        mMovie.draw(canvas, 0, 0);
        canvas.restore();
        if (mPlaying) {
            postInvalidateOnAnimation();
        }
    }
}
