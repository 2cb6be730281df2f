/*
 * Draws a rounded pill holding one line of white text, with a colored highlight from
 * highlightStart to highlightEnd, centered inside a fixed 311 by 30 dp intrinsic area. A single
 * color gives a solid background, several colors give a horizontal linear gradient across the
 * pill, and a null array gives no background. Text width and height are measured once in the
 * constructor, and the pill size, position and text layout are all derived from them.
 */
package com.ximalaya.ting.android.live.common.lib.gift.anim.svg;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;

import androidx.annotation.ColorInt;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.BaseUtil;

import org.jetbrains.annotations.NotNull;

public class TextBadgeDrawable extends Drawable {
    // 背景颜色
    @ColorInt private int[] gradientColors;

    private Paint backgroundPaint;

    // 圆角半径
    private final int cornerRadius;

    // 水平内边距
    private final int horizontalPadding;

    // 垂直内边距
    private final int verticalPadding;

    private TextPaint textPaint;

    // 文字
    private String text;

    // 高亮文字开始位置
    private int highlightStart;

    // 高亮文字结束位置
    private int highlightEnd;

    // 高亮文字颜色
    private int highlightColor;

    // 实际文字宽度
    private int textWidth;

    // 文字高度
    private int textHeight;

    /**
     * Wraps the single color in a one-element array, so the pill gets a solid fill.
     */
    public TextBadgeDrawable(Context context, @ColorInt int backgroundColor, String text, int highlightStart, int highlightEnd, int highlightColor, float textSize) {
        this(context, new int[]{backgroundColor}, text, highlightStart, highlightEnd, highlightColor, textSize);
    }

    /**
     * Requires 0 <= highlightStart <= highlightEnd <= text length, or the substring calls in
     * drawText throw. The gradient runs from the pill's left edge to its right edge, since
     * badgeLeft shifts the origin-anchored content rectangle into place; colors beyond it are
     * clamped.
     */
    public TextBadgeDrawable(Context context, @ColorInt int[] gradientColors, String text, int highlightStart, int highlightEnd, int highlightColor, float textSize) {
        this.cornerRadius = BaseUtil.dp2px(context, 15);
        this.horizontalPadding = BaseUtil.dp2px(context, 12);
        this.verticalPadding = BaseUtil.dp2px(context, 3);

        this.text = text;
        this.highlightStart = highlightStart;
        this.highlightEnd = highlightEnd;
        this.highlightColor = highlightColor;

        // 背景
        if (gradientColors != null) {
            backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            if (gradientColors.length == 1) {
                backgroundPaint.setColor(gradientColors[0]);
            }
        }
        this.gradientColors = gradientColors;

        // 文字
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(textSize);

        // 计算文字宽度
        textWidth = (int) textPaint.measureText(text);
        // Height spans the font's top to bottom metrics, so the pill fits the full glyph range,
        // not just the cap height.
        textHeight = textPaint.getFontMetricsInt().bottom - textPaint.getFontMetricsInt().top;

        Rect bounds = getContentBounds();
        if (backgroundPaint != null && this.gradientColors != null && this.gradientColors.length > 1) {
            LinearGradient gradient = new LinearGradient(bounds.left + getBadgeLeft(), bounds.centerY(),
                    bounds.right + getBadgeLeft(), bounds.centerY(), this.gradientColors, null, Shader.TileMode.CLAMP);
            backgroundPaint.setShader(gradient);
        }

    }

    /**
     * Writes the pill size, anchored at the origin, into the rect from getBounds and returns it.
     * Its width is the text plus twice the horizontal padding; its height is the text plus twice
     * the vertical padding.
     */
    private Rect getContentBounds() {
        Rect bounds = getBounds();
        bounds.set(0, 0, textWidth + horizontalPadding * 2, textHeight + verticalPadding * 2);
        return bounds;
    }

    @Override
    public void draw(@NotNull Canvas canvas) {
        // 绘制背景
        drawBackground(canvas);
        // 绘制文字
        drawText(canvas);
    }

    private void drawBackground(Canvas canvas) {
        if (backgroundPaint != null) {
            RectF bounds = new RectF();

            Rect rect = getBounds();
            // Places the pill with badgeLeft as its left edge. For example, text 200 px wide with
            // 36 px padding gives a 272 px pill; at a width of 933 px, badgeLeft is (933 - 272) /
            // 2 = 330.
            rect.set(getBadgeLeft(), 0, getBadgeLeft() + getBadgeWidth(), textHeight + verticalPadding * 2);

            bounds.set(rect);
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, backgroundPaint);
        }
    }

    private void drawText(Canvas canvas) {
        // 将文字绘制在矩形的水平中心和垂直中心
        Paint.FontMetrics fontMetrics = new Paint.FontMetrics();
        textPaint.getFontMetrics(fontMetrics);

        Rect bounds = getContentBounds();
        // The horizontal offset works out to badgeLeft plus the horizontal padding. Subtracting
        // fontMetrics.top, which is negative, moves the baseline down so the top of the text sits
        // at the vertical padding.
        float x = (bounds.right - bounds.left - textWidth) / 2f + getBadgeLeft();
        float y = (bounds.bottom - bounds.top - textHeight) / 2f - fontMetrics.top;

        String textStart = text.substring(0, highlightStart);
        canvas.drawText(textStart, x, y, textPaint);

        String textHighlight = text.substring(highlightStart, highlightEnd);
        int alpha = textPaint.getAlpha();
        textPaint.setColor(highlightColor);
        // Scales the highlight color's alpha by the current paint alpha; 255 and 128 give 128.
        // White and the original alpha are restored afterwards so the next draw starts the same
        // way.
        textPaint.setAlpha(Color.alpha(highlightColor) * alpha / 255);
        canvas.drawText(textHighlight, x + ((int) textPaint.measureText(textStart)), y, textPaint);
        textPaint.setColor(Color.WHITE);
        textPaint.setAlpha(alpha);
    }

    /**
     * Applies the same alpha to background and text, so the whole badge fades together.
     */
    @Override
    public void setAlpha(int alpha) {
        if (this.backgroundPaint != null) {
            this.backgroundPaint.setAlpha(alpha);
        }
        this.textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@NotNull ColorFilter colorFilter) {
        if (this.backgroundPaint != null) {
            this.backgroundPaint.setColorFilter(colorFilter);
        }
        this.textPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return BaseUtil.dp2px(BaseApplication.getMyApplicationContext(), 311);
    }

    @Override
    public int getIntrinsicHeight() {
        return BaseUtil.dp2px(BaseApplication.getMyApplicationContext(), 30);
    }

    /**
     * Centers the pill within the intrinsic width; it goes negative when the pill is wider than
     * 311 dp.
     */
    private int getBadgeLeft() {
        return (getIntrinsicWidth() - getBadgeWidth()) / 2;
    }

    private int getBadgeWidth() {
        return textWidth + horizontalPadding * 2;
    }
}
