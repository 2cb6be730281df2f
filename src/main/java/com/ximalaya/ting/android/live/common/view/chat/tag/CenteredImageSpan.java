/*
 * Image span that centers its drawable vertically on the glyphs of the text line instead of
 * resting it on the baseline.
 */
package com.ximalaya.ting.android.live.common.view.chat.tag;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

public class CenteredImageSpan extends ImageSpan {
    public CenteredImageSpan(Drawable b) {
        super(b);
    }

    public CenteredImageSpan(Context context, Bitmap b) {
        super(context, b);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable b = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Takes the midpoint between ascent and descent around baseline y and subtracts half the
        // drawable height. For example, y=40, ascent=-20 and descent=6 give (46+20)/2=33, so a
        // 20px-high drawable is drawn from 23 to 43.
        int transY = (y + fm.descent + y + fm.ascent) / 2 -
                b.getBounds().bottom / 2;
        // save/restore keeps the translation from affecting anything drawn on the canvas
        // afterwards.
        canvas.save();
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }
}
