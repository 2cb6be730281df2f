/*
 * Draws a text Layout supplied through setLayout and sizes itself to that layout plus padding;
 * with no layout it measures like a plain View and draws nothing.
 */
package com.ximalaya.ting.android.main.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a text layout built beforehand (off the main thread or cached), so long dynamic texts do
 * not lay themselves out again on every bind.
 */
public class StaticLayoutView extends View {

    private Layout layout;

    public StaticLayoutView(Context context) {
        super(context);
    }

    public StaticLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayout(Layout layout) {
        this.layout = layout;
        // requestLayout is needed because the measured size depends on the layout's dimensions;
        // invalidate alone would redraw at the old size.
        requestLayout();
        invalidate();
    }

    public Layout getLayout() {
        return layout;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (layout == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // resolveSize keeps within the parent's limit: a 300 px wide layout with 16 px of padding
        // wants 316, but an AT_MOST 200 spec yields 200.
        setMeasuredDimension(resolveSize(layout.getWidth() + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(layout.getHeight() + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (layout == null) {
            return;
        }
        canvas.save();
        // The layout draws from its own origin, so the translation applies the padding; save and
        // restore undo it for any drawing after this.
        canvas.translate(getPaddingLeft(), getPaddingTop());
        layout.draw(canvas);
        canvas.restore();
    }
}
