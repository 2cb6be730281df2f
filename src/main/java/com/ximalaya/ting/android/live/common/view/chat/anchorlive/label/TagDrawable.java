/*
 * Draws a small tag made of an optional rounded background in the given colour and a single-space
 * text centred inside it. Its size is fixed once in the constructor from four values: the measured
 * width of a space at 8sp, 2dp of horizontal padding, 1dp of vertical padding, and the caller's
 * extra width. draw then paints the background first and the text second, within the current
 * bounds.
 */
package com.ximalaya.ting.android.live.common.view.chat.anchorlive.label;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;

import androidx.annotation.ColorInt;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.BaseUtil;

import org.jetbrains.annotations.NotNull;

public class TagDrawable extends Drawable {
    private Paint bgPaint;
    private RectF rect;
    private Context context;
    private String text;
    private int margin;
    private int extraWidth;
    private TextPaint textPaint;
    private int spaceWidth;
    private int textHeight;
    private final int verticalPaddingPx;
    private final int horizontalPaddingPx;

    public TagDrawable(@ColorInt int bgColor, int extraWidth, int margin){
        this.extraWidth = extraWidth;
        this.margin = margin;
        context = BaseApplication.getMyApplicationContext();
        horizontalPaddingPx = BaseUtil.dp2px(context, 2f);
        verticalPaddingPx = BaseUtil.dp2px(context, 1f);
        text = " ";
        rect = new RectF();
        // A bgColor of 0 leaves bgPaint null, so no background is drawn and setColorFilter has
        // nothing to apply to.
        if(bgColor != 0){
            bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            bgPaint.setColor(bgColor);
            bgPaint.setStyle(Paint.Style.FILL);
        }
        int textSizePx = BaseUtil.sp2px(context, 8);
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSizePx);
        textPaint.setStyle(Paint.Style.FILL);

        spaceWidth = (int) textPaint.measureText(" ");
        textHeight = textPaint.getFontMetricsInt().bottom - textPaint.getFontMetricsInt().top;
        // Example: a 6px space, 4px of horizontal padding and an extraWidth of 10 give a width of
        // 6 + 8 + 10 = 24.
        getBounds().set(0, 0, spaceWidth + horizontalPaddingPx * 2 + this.extraWidth, textHeight + verticalPaddingPx * 2);
    }

    private void drawBackground(Canvas canvas) {
        if (bgPaint != null) {
            Rect bounds = getBounds();

            rect.set(bounds);
            canvas.drawRoundRect(rect, verticalPaddingPx, verticalPaddingPx, bgPaint);
        }
    }

    private void drawText(Canvas canvas){
        Rect bounds = getBounds();
        Paint.FontMetrics metrics =  new Paint.FontMetrics();
        textPaint.getFontMetrics(metrics);
        // Centres the space horizontally: with a width of 24 and a 6px space, x = (24 - 6) / 2 =
        // 9.
        float x = (bounds.right - bounds.left - spaceWidth) / 2.0F;
        // Subtracting metrics.top, which is negative, turns the top of the vertically centred text
        // box into the baseline that drawText expects.
        float y = (bounds.bottom - bounds.top - textHeight) / 2.0F - metrics.top;
        canvas.drawText(this.text, x, y, textPaint);
    }

    @Override
    public void draw(@NotNull Canvas canvas) {
        drawBackground(canvas);
        drawText(canvas);
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(@NotNull ColorFilter colorFilter) {
        if(bgPaint != null)
            bgPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }
}
