/*
 * Draws one line of text by hand and, when the text is wider than the view, slides it leftward
 * across a clipped area frame by frame. setViewSize must run before setTextStr, because it sets
 * the width, baseline and clip, and the overflow test uses the width stored at that moment.
 * prepareScroll puts the text at the right edge. Each onDraw then moves it left and invalidates
 * again until the text has fully left the view. It then counts a pass and queues the next one, at
 * once in loop mode or after a one-second delay. Text that fits never moves.
 */
package com.ximalaya.ting.android.live.common.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

public class MarqueeNewTextView extends TextView {
    private static final int DELAY_MS = 1000;
    /**
     * Pixels moved per drawn frame.
     */
    private static final float SCROLL_STEP = 2f;
    private static final String TRANSPARENT_COLOR = "#00000000";

    /**
     * Left x of the drawn text, in view pixels; during a pass it runs from viewWidth down to just
     * below -textWidth.
     */
    private int offsetX;
    private int textWidth;
    private int viewWidth;

    /**
     * True when the measured text is wider than viewWidth; only then does the text move.
     */
    private boolean overflow;
    private boolean loop;
    private Paint textPaint;
    boolean scrolling;
    private Paint bgPaint;
    private String text = "";
    private Path clipPath = new Path();
    private boolean clipEnabled = true;
    /**
     * Number of passes after which prepareScroll stops restarting; zero or less means no limit.
     * loopCount counts the passes completed so far.
     */
    private int marqueeCount;
    private int loopCount;
    /**
     * Vertical text origin that centers the glyph box in the height passed to setViewSize.
     */
    private int baseline;
    ICallback callback;

    public MarqueeNewTextView(Context context) {
        super(context);
        initPaints();
    }

    public MarqueeNewTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MarqueeNewTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaints();
    }

    public MarqueeNewTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        textPaint = new Paint();
        // Size and color are copied from the TextView once, here, so later setTextSize or
        // setTextColor calls on the view do not reach textPaint.
        textPaint.setTextSize(getTextSize());
        textPaint.setColor(getCurrentTextColor());
        textPaint.setTypeface(Typeface.DEFAULT);
        textPaint.setAntiAlias(true);

        bgPaint = new Paint();
        bgPaint.setColor(Color.parseColor(TRANSPARENT_COLOR));//完全透明的颜色
        bgPaint.setAntiAlias(true);
        // Canvas.clipPath is not supported under hardware acceleration before API 18, so API 11 to
        // 17 fall back to a software layer for the clip in drawClipped.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            //低版本使用软件渲染
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    void startScroll() {
        scrolling = true;
        invalidate();
    }

    public void enableLoop() {
        loop = true;
    }

    public void startMarquee() {
        postDelayedStart();
    }

    public void resumeScroll() {
        startScroll();
    }

    public void pauseScroll() {
        scrolling = false;
    }

    /**
     * Back to the start: text at x 0, no pass counted, not scrolling.
     */
    public void resetMarquee() {
        offsetX = 0;
        loopCount = 0;
        scrolling = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawMarquee(canvas);
    }

    public void setICallback(ICallback callback) {
        this.callback = callback;
    }

    public void setMarqueeCount(int marqueeCount) {
        this.marqueeCount = marqueeCount;
    }

    public void setTextStr(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        this.text = text;
        textWidth = (int) textPaint.measureText(this.text);
        // Compares against the width stored by setViewSize; viewWidth is 0 until then, so any text
        // of positive width counts as overflowing.
        overflow = viewWidth < textWidth;
        offsetX = 0;
        invalidate();
    }

    public void setTextTypeface(Typeface font) {
        textPaint.setTypeface(font);
    }

    public void setViewSize(int width, int height) {
        this.viewWidth = width;
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // ascent is negative, so this centers the glyphs: height 40, ascent -30 and descent 8 give
        // (40 + 22) / 2 = 31.
        this.baseline = (int) ((height - (fontMetrics.ascent + fontMetrics.descent)) / 2);
        clipPath.reset();
        clipPath.addRect(new RectF(0, 0, width, height), Path.Direction.CW);
    }

    private void postDelayedStart() {
        postDelayed(new MarqueeStartRunnable(this), DELAY_MS);
    }

    private void postDelayedRestart() {
        prepareScroll();
        postDelayed(new MarqueeFinishRunnable(this), DELAY_MS);
    }

    private void postRestart() {
        prepareScroll();
        post(new MarqueeSecondFinishRunnable(this));
    }

    /**
     * 准备滚动标题数据
     */
    public void prepareScroll() {
        offsetX = 0;
        scrolling = false;
        // Once marqueeCount passes are done, the text stays drawn at x 0 with scrolling off.
        if (marqueeCount > 0 && loopCount >= marqueeCount) {
            invalidate();
            return;
        }
        // Starting at the right edge makes the text slide in from the right.
        offsetX = viewWidth;
        scrolling = true;
        invalidate();
    }

    private void drawMarquee(Canvas canvas) {
        canvas.save();
        drawClipped(canvas, clipPath, bgPaint);
        canvas.drawText(text, offsetX, baseline, textPaint);
        canvas.restore();
        if (scrolling) {
            if (overflow) {
                // The int compound assignment truncates the float step. A pass from viewWidth 300
                // with textWidth 500 ends when offsetX drops below -500, after 401 frames.
                offsetX -= SCROLL_STEP;
                if (offsetX < -textWidth) {
                    // A pass is complete once the whole text lies left of x 0.
                    loopCount++;
                    if (loop) {
                        postRestart();
                    } else {
                        postDelayedRestart();
                    }
                } else {
                    // Asks for the next frame; this repeated invalidate is what drives the
                    // animation.
                    invalidate();
                }
            } else {
                // While scrolling is on, text that fits reports itself on every draw.
                if (callback != null) {
                    callback.onMarqueeUnScroll();
                }
            }
        }
    }

    private void drawClipped(Canvas canvas, Path clip, Paint paint) {
        if (!clipEnabled) {
            return;
        }
        try {
            // If clipPath throws, clipping and the background fill are switched off for the rest
            // of this view's life, and the text is drawn without a clip.
            canvas.clipPath(clip, Region.Op.REPLACE);
        } catch (Exception e) {
            e.printStackTrace();
            clipEnabled = false;
        }
        if (!clipEnabled) {
            return;
        }
        canvas.drawPath(clip, paint);
    }

    public interface ICallback {

        void onMarqueeUnScroll();

        void onMarqueeFinish();
    }

}
