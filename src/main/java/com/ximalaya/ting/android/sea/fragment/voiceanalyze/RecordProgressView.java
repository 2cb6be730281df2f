/*
 * A circular record button built on RoundProgressBar: it draws a progress ring that fills
 * clockwise from the top, with an icon inside. startProgress runs a linear animator whose duration
 * is set to max at construction, and the animator's update listener drives the progress. While a
 * finger is down, the view shows the pause icon; otherwise it shows the voice icon. Down, up and
 * cancel events are forwarded to an optional listener that the caller sets with setTouchListener.
 */
package com.ximalaya.ting.android.sea.fragment.voiceanalyze;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.view.bar.RoundProgressBar;
import com.ximalaya.ting.android.sea.R;

public class RecordProgressView extends RoundProgressBar {
    /**
     * Made once in initView, so startProgress and resetProgress can use it from construction
     * onward.
     */
    private ValueAnimator animator;
    private Rect srcRect = new Rect();
    private Rect dstRect = new Rect();
    private Bitmap voiceBitmap;
    private Bitmap pauseBitmap;
    protected Paint paint;
    /**
     * Inset on every side between the view's bounds and the icon; the icon is scaled to fit inside
     * it.
     */
    private int padding = BaseUtil.dp2px(getContext(), 13);
    /**
     * True from a down event until an up or cancel; drawIcon reads it to pick the icon.
     */
    private boolean pressed;
    private View.OnTouchListener touchListener;

    public RecordProgressView(Context context) {
        super(context);
        initView();
    }

    public RecordProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Progress is zeroed and any running animation is ended first, so each call starts again from
     * an empty ring.
     */
    public void startProgress() {
        progress = 0;
        if (animator.isRunning()) {
            animator.end();

        }
        invalidate();
        animator.start();
    }

    public void resetProgress() {
        if (animator.isRunning()) {
            animator.end();
        }
        progress = 0;
        invalidate();
    }

    /**
     * The bitmap is decoded on first use and cached, so each redraw reuses it.
     */
    public Bitmap getPauseBitmap() {
        if (pauseBitmap == null) {
            pauseBitmap = BitmapFactory.decodeResource(getResources(),
                    R.drawable.sea_icon_voice_record_pause);
        }
        return pauseBitmap;
    }

    public Bitmap getVoiceBitmap() {
        if (voiceBitmap == null) {
            voiceBitmap = BitmapFactory.decodeResource(getResources(),
                    R.drawable.sea_icon_voice_record_prepare);
        }
        return voiceBitmap;
    }

    protected void initView() {
        animator = ObjectAnimator.ofInt(0, 1);
        // The duration is taken from max as it stands at construction, in milliseconds.
        animator.setDuration(max);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ProgressAnimatorListener(this));
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The ring's stroke is centred inside the view, radius = half the width minus roundWidth.
        // Both radius and centre come from the width, so the view is meant to be square.
        int radius = (int) (getWidth() / 2 - this.roundWidth);
        int centre = getWidth() / 2; //获取圆心的x坐标

        /**
         * 画最外层的大圆环
         */
        roundPaint.setColor(roundColor); //设置圆环的颜色
        roundPaint.setStyle(Paint.Style.STROKE); //设置空心
        roundPaint.setStrokeWidth(this.roundWidth); //设置圆环的宽度
        roundPaint.setAntiAlias(true);  //消除锯齿

        // The background ring is skipped at zero progress, so an idle button shows only its icon.
        if (this.progress > 0) {
            canvas.drawCircle(centre, centre, radius, roundPaint); //画出圆环
        }

        /**
         * 画进度
         */
        roundPaint.setAntiAlias(true); //消除锯齿
        roundPaint.setTypeface(Typeface.DEFAULT_BOLD); //设置字体样式


        roundPaint.setStrokeWidth(this.roundWidth); //设置圆环的宽度
        roundPaint.setColor(roundProgressColor);  //设置进度的颜色

        //用于定义的圆弧的形状和大小的界限
        oval.set(this.roundWidth, this.roundWidth, getWidth() - this.roundWidth, getHeight() - this.roundWidth);

        switch (this.style) { //判断样式
            case 0: { // 画圆弧 ，环形进度条
                roundPaint.setStyle(Paint.Style.STROKE);
                roundPaint.setStrokeCap(Paint.Cap.values()[capIndex]);
                /**根据进度画圆弧 */
                canvas.drawArc(oval, 270, 360 * this.progress / this.max, false, roundPaint);
                break;
            }
            case 1: {// 画圆弧 ，实心进度条
                roundPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                // A filled wedge (useCenter true) is skipped at zero progress. Any style other
                // than 0 or 1 draws no progress.
                if (progress != 0) {
                    canvas.drawArc(oval, 270, 360 * this.progress / this.max, true, roundPaint);
                }
                break;
            }
        }
        drawIcon(canvas);
    }

    protected void drawIcon(Canvas canvas) {
        // This filter turns on bitmap filtering so the scaled icon is smoothed.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        Bitmap bitmap;
        if (pressed) {
            bitmap = getPauseBitmap();
        } else {
            bitmap = getVoiceBitmap();
        }
        if (bitmap != null) {
            // A bitmap with no width or height is not drawn.
            if (bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
                return;
            }
            srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            // The destination rectangle is the view inset by padding, so the icon is stretched to
            // that box whatever its own size.
            dstRect.set(padding, padding, getWidth() - padding,
                    getHeight() - padding);
            canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only down, up and cancel change pressed and reach the listener, yet every event is
        // consumed. A change to pressed shows on the next draw.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The flag is set before the listener runs, so the listener already sees the pressed
            // state.
            pressed = true;
            if (touchListener != null) {
                touchListener.onTouch(this, event);
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            pressed = false;
            if (touchListener != null) {
                touchListener.onTouch(this, event);
            }
        }
        return true;
    }

    public void setTouchListener(View.OnTouchListener touchListener) {
        this.touchListener = touchListener;
    }
}
