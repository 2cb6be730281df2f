/*
 * Draws its own single line of text and, when that text is wider than the view, slides it leftward
 * as a marquee, replacing the normal TextView drawing. Callers first call
 * setTextViewWidthAndHeight, which stores the width, the baseline and the clip rectangle, and then
 * setTextStr, which measures the text against that width. startScroll waits 1000 ms before turning
 * on textPlaying; from then on each onDraw moves the text 2 px left and invalidates again, which
 * forms the animation loop. Once the text has left the left edge, it restarts from the right edge
 * and the callback fires 1000 ms later.
 */
package com.ximalaya.ting.android.live.hall.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

/**
 * desc: 实现跑马灯focused效果的textview
 */
public class MarqueeFocusedTextView extends TextView {
    /**
     * Alpha is 00, so the background painted over the clip path is fully transparent.
     */
    private static final String BACK_COLOR = "#00000000";
    /**
     * The same delay is used before scrolling starts and between finishing a pass and calling
     * onMarqueeFinish.
     */
    private static final int MARQUEE_SHOW_DELAY = 1000;// 单位毫秒
    /**
     * Subtracted from an int offset, so each frame moves the text by exactly 2 px.
     */
    private static final float MARQUEE_SCROLL_SPEED = 2f;


    //view 私有属性
    private String realText = "";// 需要展示的文字
    /**
     * The two trailing spaces count in textWidth, so a pass ends only after that gap has also left
     * the view.
     */
    private String drawText = "";// text后拼接两个空格的显示文字
    private int textWidth;// text宽度
    /**
     * Zero until setTextViewWidthAndHeight runs, so before then any non-empty text is treated as
     * needing to scroll.
     */
    private int textViewWidth;
    /**
     * Set to 0 by setTextStr and to textViewWidth by resetTextPosition, then lowered 2 px per
     * frame while playing.
     */
    private int textXOffset;// text开始的x坐标点
    /**
     * Baseline y for drawText, centred vertically by setTextViewWidthAndHeight.
     */
    private int textYOffset;// text开始的y坐标点

    //功能状态属性
    private boolean needScroll;// 是否需要文字scroll
    private boolean textPlaying;// 文字是否正在执行scroll操作

    //画图等操作
    private Paint textPaint;// 文字画笔
    //背景画笔
    private Paint backPaint;

    //callback
    private ICallback mICallback;

    /**
     * 跑马灯动画全部执行完成
     */
    public interface ICallback {

        void onMarqueeFinish();
    }

    public MarqueeFocusedTextView(Context context) {
        super(context);
        initPaintText();
    }



    /**
     * 跑马灯结束后重置文字位置，并延迟回调
     */
    private void handleMarqueeFinishDelay() {
        // resetTextPosition below sets textPlaying back to true, so the next pass starts at once
        // from the right edge while the callback is still pending.
        textPlaying = false;
        resetTextPosition();
        this.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mICallback != null) {
                    mICallback.onMarqueeFinish();
                }
            }
        }, MARQUEE_SHOW_DELAY);
    }

    /**
     * Rectangle covering the whole view. It stays empty until setTextViewWidthAndHeight builds it.
     */
    private Path fullPath = new Path();
    /**
     * Turns false after the first clip exception and stays false, so clipping and the background
     * fill are skipped for the rest of this view's life.
     */
    private boolean canDoClip = true;
    /**
     * 初始化画笔
     */
    private void initPaintText() {
        textPaint = new Paint();
        textPaint.setTextSize(getTextSize());
        textPaint.setColor(getCurrentTextColor());
        textPaint.setTypeface(Typeface.DEFAULT);
        textPaint.setAntiAlias(true);

        backPaint = new Paint();
        backPaint.setColor(Color.parseColor(BACK_COLOR));
        backPaint.setAntiAlias(true);

        // clipPath is used in onDraw, so on API 11 to 17 the view is moved to a software layer.
        if (Build.VERSION.SDK_INT < 18 && Build.VERSION.SDK_INT >= 11) {
            //用硬件加速的话就不能用这个方法
            setLayerType(View.LAYER_TYPE_SOFTWARE,null);
        }
    }

    /**
     * Clips the canvas to path and fills it with paint, doing nothing once a clip has failed; the
     * text is still drawn by the caller either way.
     */
    private void safeClipAndDrawPath(Canvas canvas, Path path, Paint paint){
        if(!canDoClip){
            return;
        }
        try{
            canvas.clipPath(path, Region.Op.REPLACE);
        }catch (Exception e){
            e.printStackTrace();
            canDoClip = false;
        }
        if(!canDoClip){
            return;
        }
        canvas.drawPath(path, paint);
    }

    /**
     * 显示跑马灯文字
     *
     * @param canvas 画布
     */
    private void showText(Canvas canvas) {
        // The save/restore pair keeps the clip from reaching later drawing on the same canvas.
        canvas.save();
        safeClipAndDrawPath(canvas,fullPath,backPaint);
        canvas.drawText(drawText, textXOffset, textYOffset, textPaint);
        canvas.restore();

        // Example: view width 300 and textWidth 500. The offset starts at 300 and drops by 2 per
        // frame, so after 401 frames it reaches -502 (< -500) and the pass ends.
        if (textPlaying && needScroll) {
            textXOffset -= MARQUEE_SCROLL_SPEED;
            if (textXOffset < -textWidth) {
                handleMarqueeFinishDelay();
            } else {
                this.invalidate();
            }
        }
    }

    /**
     * 延时开启执行scroll动画
     */
    private void startMarqueDelay() {
        // Scrolling begins only after this delay. Until then, onDraw draws the text still at its
        // current offset.
        this.postDelayed(new Runnable() {
            @Override
            public void run() {
                textPlaying = true;
                MarqueeFocusedTextView.this.invalidate();
            }
        }, MARQUEE_SHOW_DELAY);
    }



    public String getRealText() {
        return realText;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        showText(canvas);
    }

    /**
     * 重置text文字的显示起始x坐标
     */
    public void resetTextPosition() {
        // The right edge of the view, so the text enters from off screen.
        textXOffset = textViewWidth;
        textPlaying = true;
        invalidate();
    }

    public void setICallback(ICallback mICallback) {
        this.mICallback = mICallback;
    }

    /**
     * 通过text来改变需要显示的文字
     *
     * @param text 变化后的文字
     */
    public void setTextStr(String text) {
        // An empty string is ignored and the previous text stays on screen.
        if ("".equals(text)) {
            return;
        }
        realText = text;
        drawText = realText + "  ";
        // textPaint took its size at construction, so changes to the TextView's text size after
        // that do not affect this width.
        textWidth = (int) textPaint.measureText(drawText);
        // Example: textWidth 180 in a 200 px view gives false, and the text stays still at x 0.
        needScroll = textWidth > textViewWidth;
        // Each new text starts at the left edge. Scrolling starts only with startScroll.
        textXOffset = 0;
        this.invalidate();
    }

    /**
     * 初始化TextView的宽高
     *
     * @param textViewWidth TextView的width
     * @param height TextView的height
     */
    public void setTextViewWidthAndHeight(int textViewWidth, int height) {
        this.textViewWidth = textViewWidth;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // ascent is negative. With height 40, ascent -28 and descent 7: (40 - (-21)) / 2 = 30.5,
        // which truncates to a baseline of 30.
        textYOffset = (int) ((height - (fm.ascent + fm.descent)) / 2);
        fullPath.reset();
        RectF rectF = new RectF(0,0,textViewWidth,height);
        fullPath.addRect(rectF, Path.Direction.CW);
    }

    /**
     * 开始执行跑马灯文字的scroll动画
     */
    public void startScroll() {
        // Only schedules textPlaying = true. It does not reset the offset, so scrolling continues
        // from where the text is now.
        startMarqueDelay();
    }



    public MarqueeFocusedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaintText();
    }

    public MarqueeFocusedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaintText();
    }

    @RequiresApi(api = 21)
    public MarqueeFocusedTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaintText();
    }







}
