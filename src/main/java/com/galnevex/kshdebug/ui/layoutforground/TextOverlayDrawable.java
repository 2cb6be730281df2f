/*
 * A solid color fill that can also draw a white, centered label, such as a count, on top of it.
 */
package com.galnevex.kshdebug.ui.layoutforground;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

public class TextOverlayDrawable extends ColorDrawable {
    private TextPaint textPaint;

    private int width;
    private int height;
    private String label;

    /**
     * Color only: label and paint stay null, and draw returns after the fill.
     */
    public TextOverlayDrawable(int color) {
        super(color);
    }

    public TextOverlayDrawable(int color, int width, int height, String label) {
        super(color);

        this.width = width;
        this.height = height;
        this.label = label;

        textPaint = new TextPaint();
        textPaint.setColor(Color.parseColor("#ffffffff"));
        textPaint.setTextSize(26);
        textPaint.setAntiAlias(true);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        if (TextUtils.isEmpty(label)) return;

        // Width and height are the view size at creation; an unmeasured view gets no label.
        if (width <= 0 || height <= 0) {
            return;
        }

        StaticLayout layout = new StaticLayout(this.label, textPaint, this.getBounds().width(), Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, true);

        canvas.save();

        // Integer division centers the text block, e.g. bounds 100 high and text 31 high give an
        // offset of 34.
        float textY = (getBounds().height()-layout.getHeight()) / 2;

        canvas.translate(0, (float)textY);
        layout.draw(canvas);

        canvas.restore();
    }

}
