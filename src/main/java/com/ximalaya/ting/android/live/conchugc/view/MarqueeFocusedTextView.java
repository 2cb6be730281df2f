/*
 * Draws one line of text by hand and scrolls it right to left as a marquee, without calling the
 * TextView's own drawing. Callers set the size with setTextViewWidthAndHeight, then the text with
 * setTextStr, then call startScroll, which begins moving after one second. Each onDraw paints the
 * text at textXOffset. While scrolling is needed and active, it moves the text 2px left and
 * requests another frame. Once the text has fully left the view, it restarts from the right edge
 * and the callback is posted one second later, so passes repeat.
 */
package com.ximalaya.ting.android.live.conchugc.view;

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

public class MarqueeFocusedTextView extends TextView {
    private final static String BACK_COLOR = "#00000000";
    // 界面延迟start滚动显示时间, 滚动结束后的延迟时间
    private final static int MARQUEE_SHOW_DELAY = 1000;
    // 每次界面刷新偏移的距离
    private final static float MARQUEE_SCROLL_SPEED = 2f;
    // 真实陈诉
    private String realText = "";
    // 实际显示的文字
    private String drawText = "";
    // 文字当前Y偏移值
    private int textYOffset;
    private int textXOffset;
    // 文字默认画笔
    private Paint textPaint;
    private Paint backPaint;
    // 文字宽度
    private int textWidth;
    // 文字控件宽度
    private int textViewWidth;
    // 是否在展示滚动效果
    private boolean textPlaying;
    // 是否需要滚动
    private boolean needScroll;
    private ICallback mICallback;
    private Path fullPath = new Path();
    /**
     * Set to false the first time clipPath throws, after which both clipping and the background
     * fill are skipped.
     */
    private boolean canDoClip = true;

    public MarqueeFocusedTextView(Context context) {
        super(context);
        initPaintText();
    }

    public MarqueeFocusedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaintText();
    }

    public MarqueeFocusedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaintText();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MarqueeFocusedTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaintText();
    }


    /**
     * resetTextPosition sets textPlaying back to true, so the next pass starts from the right edge
     * at once; only the callback waits for the delay.
     */
    private void handleMarqueeFinishDelay() {
        textPlaying = false;
        resetTextPosition();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mICallback != null) {
                    mICallback.onMarqueeFinish();
                }
            }
        }, MARQUEE_SHOW_DELAY);

    }

    private void initPaintText() {
        textPaint = new Paint();
        // 用于设置字体大小写
        textPaint.setTextSize(getTextSize());
        // 用于设置字体颜色
        textPaint.setColor(getCurrentTextColor());
        // 用于设置字体
        textPaint.setTypeface(Typeface.DEFAULT);
        // 用于设置抗锯齿
        textPaint.setAntiAlias(true);
        backPaint = new Paint();
        backPaint.setColor(Color.parseColor(BACK_COLOR));
        backPaint.setAntiAlias(true);
        // On API 11 to 17 the view uses a software layer, because clipPath is not supported under
        // hardware acceleration on those versions.
        if (!(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
        }
    }

    public String getRealText() {
        return realText;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        showText(canvas);
    }

    private void safeClipAndDrawPath(Canvas canvas, Path path, Paint paint) {
        if (!canDoClip)
            return;
        try {
            // From API 28 only intersecting clip operations are allowed, so REPLACE is used only
            // on older versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                canvas.clipPath(path);
            } else {
                canvas.clipPath(path, Region.Op.REPLACE);
            }
        } catch (UnsupportedOperationException e) {
            e.printStackTrace();
            canDoClip = false;
        }
        if (!canDoClip) {
            return;
        }
        canvas.drawPath(path, paint);
    }

    private void showText(Canvas canvas) {
        canvas.save();
        safeClipAndDrawPath(canvas, fullPath, backPaint);
        canvas.drawText(drawText, textXOffset, textYOffset, textPaint);
        canvas.restore();
        if (textPlaying && needScroll) {
            textXOffset -= MARQUEE_SCROLL_SPEED;
            // Example: with textWidth 300 and a start offset of 0, the pass ends after 151 steps
            // at -302, the first value below -300. Later passes start from textViewWidth.
            if (textXOffset < -textWidth) {
                handleMarqueeFinishDelay();
            } else {
                invalidate();
            }
        }
    }

    private void startMarqueDelay() {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // The text moves only if needScroll is also true; otherwise it stays where it is.
                textPlaying = true;
                invalidate();
            }
        }, MARQUEE_SHOW_DELAY);
    }

    public void resetTextPosition() {
        // 重置文字位置
        textXOffset = textViewWidth;
        textPlaying = true;
        invalidate();
    }

    public void setICallback(ICallback ICallback) {
        mICallback = ICallback;
    }

    public void setTextStr(String text) {
        if ("".equals(text)) return;
        realText = text;
        // 由于是走马灯，控件连头接尾，头尾之间距离最好留有一定空间
        drawText = realText + "  ";
        // 获取文字宽度
        textWidth = (int) textPaint.measureText(drawText);
        // 判断是否需要滚动
        needScroll = textWidth > textViewWidth;
        // 重置文字位置
        textXOffset = 0;
        invalidate();
    }

    public void setTextViewWidthAndHeight(int width, int height) {
        textViewWidth = width;
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // 在控件中垂直居中的y坐标
        textYOffset = (int) ((height - (fontMetrics.ascent + fontMetrics.descent)) / 2f);

        fullPath.reset();
        RectF rectF = new RectF(0, 0, width, height);
        fullPath.addRect(rectF, Path.Direction.CW);
    }

    // 延迟后开始滚动
    public void startScroll() {
        startMarqueDelay();
    }

    public interface ICallback {
        void onMarqueeFinish();
    }
}
