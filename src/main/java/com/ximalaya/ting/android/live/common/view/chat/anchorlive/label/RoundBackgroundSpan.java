/*
 * Text span that takes up a fixed pixel width in place of its characters and paints only a filled
 * rounded rectangle there, from the line's top to its bottom. The characters themselves are never
 * drawn.
 */
package com.ximalaya.ting.android.live.common.view.chat.anchorlive.label;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 圆角背景样式
 */
public class RoundBackgroundSpan extends ReplacementSpan {
    private int fillColor = 0;
    private RectF bounds = new RectF(0, 0, 0, 0);
    private int width;

    public RoundBackgroundSpan(int width) {
        this.width = width;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        // A fill colour of 0, which is the default from the one-argument constructor, leaves the
        // space blank.
        if (fillColor != 0) {
            paint.setColor(fillColor);
            paint.setAntiAlias(true);

            RectF rect = new RectF(x, top, x + width, bottom);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawRoundRect(rect, 2, 2, paint);
        }
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        // The returned width ignores the text, start and end, and fm is left untouched.
        return width;
    }

    public RoundBackgroundSpan(int width, int fillColor) {
        this.width = width;
        this.fillColor = fillColor;
    }
}
