/*
 * A round repeat-hit button: a ring arc shrinks from the top while sweepAnimator runs, showing how
 * much time is left to hit again. Attaching to a window starts the sweep, and detaching cancels it
 * with detaching set. Touches play a shrink-and-bounce pulse. The sweep and the 200 ms
 * scaleValueAnimator report to listeners built with this view. cancelling, pending and ended, read
 * through isHitting, let those listeners tell a restart for a new hit from the combo really
 * ending.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.live.common.view.animation.NumberAnimator;

public class LiveRepeatHitView extends AppCompatImageView {

    public static final String TAG = "LiveRepeatHitView";

    private Paint fillPaint;
    private Paint strokePaint;
    private Paint textPaint;
    private RectF arcBounds;

    private int ringColor;
    private float strokeWidth;

    private float textSize;
    private int textColor;

    float sweepAngle = 0;
    float angle = 0;

    /**
     * ofInt(0, 1) produces only the values 0 and 1, so its listeners cannot take smooth progress
     * from the animated value itself.
     */
    ValueAnimator sweepAnimator = ValueAnimator.ofInt(0, 1);
    ValueAnimator scaleValueAnimator = ValueAnimator.ofInt(0, 1);
    private NumberAnimator scaleAnimator;
    Animator.AnimatorListener animatorListener;
    /**
     * Applied only in start(), so a new duration takes effect on the next start.
     */
    private long duration = 3000;
    long startTime = 0;
    boolean cancelling = false;
    boolean pending = false;
    boolean ended = false;
    private boolean detaching = false;

    /**
     * Created lazily on first touch, as a 200 ms pulse on this view.
     */
    private NumberAnimator getScaleAnimator() {
        if (scaleAnimator == null) {
            scaleAnimator = NumberAnimator.createPulse(this, 200L);
        }
        return scaleAnimator;
    }

    private void init() {

        setBackgroundColor(Color.TRANSPARENT);

        fillPaint = new Paint();
        fillPaint.setColor(Color.WHITE);
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        fillPaint.setAntiAlias(true);

        ringColor = getResources().getColor(R.color.live_color_ffc800);
        strokeWidth = BaseUtil.dp2px(getContext(), 6);

        strokePaint = new Paint();
        int[] gradient = {getResources().getColor(R.color.live_color_FFDF00), getResources().getColor(R.color.live_color_D8BD00)};
        // The gradient is centred on the view's top-left corner (0, 0), not its centre. Because a
        // shader is set, it colours the stroke instead of ringColor.
        SweepGradient sweepGradient = new SweepGradient(0, 0, gradient, null);
        strokePaint.setShader(sweepGradient);
        strokePaint.setColor(ringColor);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);

        textSize = getResources().getDimension(R.dimen.live_text_size_16);
        textColor = getResources().getColor(R.color.live_color_666666);

        textPaint = new Paint(Color.BLACK);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);

        arcBounds = new RectF(0, 0, 0, 0);

        sweepAnimator.setInterpolator(new LinearInterpolator());
        sweepAnimator.addUpdateListener(new HitAngleUpdateListener(this));
        sweepAnimator.addListener(new RepeatHitAnimatorListener(this));

        scaleValueAnimator.setDuration(200L);
        scaleValueAnimator.addUpdateListener(new RepeatHitSweepUpdateListener(this));
        scaleValueAnimator.addListener(new RepeatHitRestartListener(this));
    }

    public LiveRepeatHitView(Context context) {
        super(context);
        init();
    }

    public LiveRepeatHitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LiveRepeatHitView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Kept true only while stop() runs, so listeners notified by cancel() can see through
        // isDetaching that the view is leaving the window.
        detaching = true;
        stop();
        detaching = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        // Insets by half the stroke so the round-capped ring is not clipped at the edges, e.g. a 6
        // dp stroke gives a 3 dp inset.
        float normalized = strokeWidth / 2;
        arcBounds.set(normalized, normalized, getWidth() - normalized, getHeight() - normalized);
        strokePaint.setStyle(Paint.Style.STROKE);
        // -90 degrees is twelve o'clock, and the negative sweep draws counterclockwise from there.
        canvas.drawArc(arcBounds, -90, -sweepAngle, false, strokePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                NumberAnimator scaleAnimator = getScaleAnimator();
                // A running pulse is cancelled first, so press and release animations never
                // overlap.
                if (scaleAnimator.isRunning()) {
                    scaleAnimator.cancel();
                }
                scaleAnimator.setFloatValues(new float[]{1f, 0.8f});
                scaleAnimator.start();
                break;
            case MotionEvent.ACTION_UP:
                scaleAnimator = getScaleAnimator();
                if (scaleAnimator.isRunning()) {
                    scaleAnimator.cancel();
                }
                // Release goes back from the pressed 0.8 to a 1.1 overshoot and then settles at 1.
                scaleAnimator.setFloatValues(new float[]{0.8f, 1.1f, 1f});
                scaleAnimator.start();
                break;
        }
        // Passing the event on keeps the normal click handling of the base view.
        return super.onTouchEvent(event);
    }

    public void setAnimatorListener(Animator.AnimatorListener animatorListener) {
        this.animatorListener = animatorListener;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void start() {
        sweepAnimator.setDuration(duration);
        sweepAnimator.start();
    }

    public void stop() {
        if (sweepAnimator != null) {
            sweepAnimator.cancel();
        }
    }

    /**
     * True while a new hit restarts the sweep: from cancelSweep through the scale pulse to the
     * restart, during which the sweep's end is not the end of the combo.
     */
    public boolean isHitting() {
        return cancelling || ended || pending;
    }

    public boolean isDetaching() {
        return detaching;
    }

    public void cancelSweep() {
        if (sweepAnimator.isRunning()) {
            // ValueAnimator.cancel calls the listeners' cancel and end callbacks at once on this
            // thread, so the flag is true while they run and isHitting reports a restart.
            cancelling = true;
            sweepAnimator.cancel();
            cancelling = false;
        }
    }

    public boolean isSweepRunning() {
        return sweepAnimator != null && sweepAnimator.isRunning();
    }

    /**
     * Unlike cancelSweep, no flag is set here, so listeners see an ordinary cancel.
     */
    public void cancelAnimations() {
        if (isSweepRunning()) {
            sweepAnimator.cancel();
        }
        if (scaleValueAnimator != null && scaleValueAnimator.isRunning()) {
            scaleValueAnimator.cancel();
        }
    }
}
