/*
 * Draws a circular progress indicator made of a full ring, a colored arc growing clockwise from
 * the top, and centered text. The two-argument constructor reads colors, text size and ring width
 * from SimpleRoundView styled attributes, and initPaints copies them into three Paint objects, so
 * it must run after those fields are set. setProgress swaps colors for the error case, stores the
 * text and a fraction where 1 fills the ring, and posts a redraw, so it can be called from any
 * thread.
 */
package com.ximalaya.ting.android.host.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.R;

/**
 * 圆环进度View
 *
 */
public class SampleRoundView extends View {
    
    /**
     * The one- and three-argument constructors skip attribute reading, so error color, text color,
     * text size and ring width keep their zero defaults.
     */
    public SampleRoundView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    public SampleRoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs,R.styleable.SimpleRoundView);
        ringColor = array.getColor(R.styleable.SimpleRoundView_ringColor, Color.parseColor("#CCCCCC"));
        ringProgressColor = array.getColor(R.styleable.SimpleRoundView_ringProgressColor, Color.parseColor("#7ed321"));

        progressErrorColor = array.getColor(R.styleable.SimpleRoundView_progressErrorColor, Color.RED);
        progressTextColor = array.getColor(R.styleable.SimpleRoundView_progressTextColor, Color.parseColor("#111111"));
        // Defaults are a 16 dp text size and a 5 dp ring width.
        progressTextSize = array.getDimension(R.styleable.SimpleRoundView_progressTextSize,
                BaseUtil.dp2px(getContext(),16));
        ringWidth = array.getDimension(R.styleable.SimpleRoundView_ringWidth,
                BaseUtil.dp2px(getContext(), 5));
        array.recycle();
        initPaints();
    }

    public SampleRoundView(Context context) {
        super(context);
        initPaints();
    }

    private int ringColor = Color.parseColor("#CCCCCC");
    private int ringProgressColor = Color.parseColor("#7ed321");

    private int progressErrorColor ;
    private int progressTextColor ;
    private float progressTextSize ;
    private float ringWidth ;

    RectF progressRect;
    private float progress = 0;
    private String progressText = "0";


    private Paint ringPaint;
    private Paint progressPaint;
    private Paint textPaint;

    private void initPaints() {
        ringPaint = new Paint();
        ringPaint.setColor(ringColor);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setAntiAlias(true);
        ringPaint.setStrokeWidth(ringWidth);

        progressPaint = new Paint();
        progressPaint.setColor(ringProgressColor);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeWidth(ringWidth);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(progressTextColor);
        textPaint.setTextSize(progressTextSize);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);

        progressRect = new RectF(0,0,0,0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The radius is half the width minus half the stroke, minus 2 px more, so the stroke stays
        // inside the view; for example, a width of 100 and a ring of 10 give 50 - 5 - 2 = 43.
        int radius = (int) (getWidth() / 2 - ringWidth / 2) - 2;
        //画圆环
        ringPaint.setStrokeWidth(ringWidth);
        canvas.drawCircle(getWidth() / 2, getHeight() / 2,
                radius, ringPaint);
        // The arc rectangle below is the ring's circle grown by 1 px on each side, and it uses
        // getWidth()/2 for both centers, so it lines up with the ring when the view is square.
        progressPaint.setStrokeWidth(ringWidth);
        //画进度
        progressRect.set(getWidth()/2 - radius - 1, getWidth()/2 - radius - 1,
                getWidth()/2 + radius + 1, getWidth()/2 + radius + 1);
        progressPaint.setStyle(Paint.Style.STROKE);
        // Starts at 270 degrees, the top, and sweeps clockwise by progress * 360, so a progress of
        // 0.25 draws a quarter of the ring.
        canvas.drawArc(progressRect, 270, progress * 360,
                false, progressPaint);

        // The text is centered horizontally by its measured width and moved down by half the text
        // size so it sits near the vertical center.
        canvas.drawText(progressText, getWidth() / 2 - textPaint.measureText(progressText) / 2,
                      getHeight() / 2 + progressTextSize / 2, textPaint);

    }

    /**
     * In the error case, the arc switches to progressErrorColor and the text to red; otherwise the
     * arc goes back to ringProgressColor and the text to black rather than progressTextColor.
     */
    public synchronized void setProgress(boolean error, String text, float progress) {
        progressPaint.setColor(error ? progressErrorColor : ringProgressColor);
        textPaint.setColor(error ? Color.RED : Color.BLACK);
        progressText = text;
        this.progress = progress;
        postInvalidate();
    }

}
