/*
 * Image span that centers its drawable vertically in the line. getSize widens the font metrics
 * around a point a quarter of the text height above the baseline, so the line is tall enough for
 * the image. draw then places the drawable in the middle of the line box given by top and bottom.
 */
package com.ximalaya.ting.android.live.common.view.span;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class FansIconSpan extends ImageSpan {
    public FansIconSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    @Override // android.text.style.ImageSpan, android.text.style.DynamicDrawableSpan, android.text.style.ReplacementSpan
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();
        // The offset is top plus half the spare height: with top 0, bottom 60 and a drawable
        // bottom of 40, the drawable is drawn at y 10.
        canvas.translate(x, (((bottom - top) - drawable.getBounds().bottom) / 2) + top);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override // android.text.style.ImageSpan, android.text.style.DynamicDrawableSpan, android.text.style.ReplacementSpan
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int textHeight = fmPaint.bottom - fmPaint.top;
            int halfImageHeight = (rect.bottom - rect.top) / 2;
            int quarterTextHeight = textHeight / 4;
            // For example, a text height of 40 and an image height of 30 give 15 and 10, so top
            // and ascent become -25 and descent and bottom become 5, a 30-pixel box.
            int offsetBottom = halfImageHeight - quarterTextHeight;
            // Center the image a quarter of the text height above the baseline.
            fm.top = fm.ascent = -(halfImageHeight + quarterTextHeight);
            fm.bottom = offsetBottom;
            fm.descent = offsetBottom;
        }
        // The returned width is the right edge of the bounds, which equals the width when the
        // bounds start at 0.
        return rect.right;
    }
}
