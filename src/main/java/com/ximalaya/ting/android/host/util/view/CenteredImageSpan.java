/*
 * Image span that draws its drawable so the drawable's vertical middle lines up with the middle of
 * the font's ascent-to-descent range around the baseline.
 */
package com.ximalaya.ting.android.host.util.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

public class CenteredImageSpan extends ImageSpan {
    public CenteredImageSpan(Bitmap b) {
        super(b);
    }

    public CenteredImageSpan(Drawable d) {
        super(d);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable b = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Center the drawable vertically on the text line
        int transY = (((((y + y) + fm.descent) + fm.ascent) / 2) - (b.getBounds().bottom / 2));
        // With baseline y=100, ascent -40, descent 10 and bounds bottom 30, the result is
        // (200+10-40)/2 - 15 = 70, so the image spans 70..100 around a middle of 85; save and
        // restore keep the shift local.
        canvas.save();
        canvas.translate(x, (float) transY);
        b.draw(canvas);
        canvas.restore();
    }
}
