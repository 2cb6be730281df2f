/*
 * Image view that draws a circular progress arc over its content, sweeping clockwise from the top
 * over the length of a clip. A ValueAnimator runs from 0 to 1 with linear timing, and each frame
 * sets progress to 360 times the fraction and redraws. onDraw draws the arc unless stop is set.
 * start(), pause() and stop() manage the pause and stop flags, so start() either resumes a paused
 * sweep or restarts it with the current duration.
 */
package com.ximalaya.ting.android.sea.view.card;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.ximalaya.ting.android.framework.util.BaseUtil;

public class CardProgressBar extends AppCompatImageView {
    protected Paint mProgressPaint;
    protected Paint mBitmapPaint;
    protected Bitmap BmpDST;
    protected RectF mOval;
    /**
     * Sweep angle in degrees, from 0 to 360.
     */
    private float progress = -1;
    private Rect mBitmaoDestRect;
    private Rect mBitmapSrcRect;
    private ValueAnimator mAnimator;
    private Animator.AnimatorListener mAnimatorListener;

    private boolean pause;
    private boolean stop;

    public CardProgressBar(@NonNull Context context) {
        super(context);
        init();
    }

    public CardProgressBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void drawArc(Canvas canvas) {
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mOval.set(0.0f, 0.0f, getWidth(), getHeight());//用于定义的圆弧的形状和大小的界限
        // -90 degrees is the top of the oval, so the arc starts at 12 o'clock; a progress of 90
        // reaches 3 o'clock.
        canvas.drawArc(mOval, -90, progress, false, mProgressPaint);//根据进度画圆弧
    }

    /**
     * Sweep time in milliseconds, used unless setDuration runs before a fresh start.
     */
    private int mDuration = 9000;

    protected void init() {
        mAnimator = ValueAnimator.ofInt(0, 1);
        mBitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
        //创建画笔
        mProgressPaint = new Paint();
        mProgressPaint.setColor(Color.parseColor("#4efff4"));
        mProgressPaint.setStrokeWidth(BaseUtil.dp2px(getContext(), 2));
        mProgressPaint.setAntiAlias(true);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mOval = new RectF(0f, 0f, 0f, 0f);
        //创建动画
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();
                // Example: with a duration of 9000, at 4500 ms the fraction is 0.5 and the arc
                // sweeps 180 degrees.
                progress = 360 * fraction;
                invalidate();
            }
        });
        // Passes every lifecycle event to mAnimatorListener when it is not null.
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                if (mAnimatorListener != null) {
                    mAnimatorListener.onAnimationCancel(animation);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (mAnimatorListener != null) {
                    mAnimatorListener.onAnimationEnd(animation);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                super.onAnimationRepeat(animation);
                if (mAnimatorListener != null) {
                    mAnimatorListener.onAnimationRepeat(animation);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (mAnimatorListener != null) {
                    mAnimatorListener.onAnimationStart(animation);
                }
            }
        });
    }

    public boolean isPause() {
        // True only for a sweep paused partway; a sweep at 0 or at a full 360 counts as not
        // paused, so callers restart it instead.
        return pause && progress > 0 && progress < 360;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Resets the flags and progress so the next start() takes the restart branch.
        pause = false;
        stop = true;
        progress = 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!stop) {
            drawArc(canvas);
        }
    }

    public void pause() {//暂停进度动画
        // Animator pause needs API 19, so older devices stop the sweep instead.
        if (Build.VERSION.SDK_INT < 19) {
            stop();
            return;
        }
        // A sweep that has not moved yet is not marked paused, so the next start() restarts it.
        if (progress > 0) {
            mAnimator.pause();
            pause = true;
        }

    }

    public void setDuration(int duration) {
        // Takes effect only on the next restart; a resumed sweep keeps its old timing.
        mDuration = duration;
    }

    public void start() {
        // Resumes only a sweep paused between 0 and 360 on API 19 or later; otherwise the animator
        // restarts from 0 with mDuration.
        if (pause && progress > 0 && progress < 360 && Build.VERSION.SDK_INT >= 19) {//没有停止播放。恢复置顶位置继续播放。
            mAnimator.resume();
            stop = false;
            pause = false;
        } else {
            pause = false;
            mAnimator.setDuration(mDuration);
            stop = false;
            mAnimator.start();
        }

    }

    public void stop() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Clearing progress, setting stop and invalidating removes the arc on the next draw.
        progress = 0;
        stop = true;
        invalidate();
    }
}
