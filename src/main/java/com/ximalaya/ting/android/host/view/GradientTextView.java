/*
 * Text view whose paint carries a linear gradient from startColor to endColor. It runs left to
 * right when horizontal is set and top to bottom otherwise. Both colors start as white. The
 * setters store new values and schedule a redraw with postInvalidate, so they may be called off
 * the UI thread.
 */
package com.ximalaya.ting.android.host.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class GradientTextView extends AppCompatTextView {

    private int startColor = Color.WHITE;
    private int endColor = Color.WHITE;
    private boolean horizontal = false;

    public GradientTextView(Context context) {
        super(context);
    }

    public GradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public GradientTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public void setColors(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
        postInvalidate();
    }

    private void initAttributes(Context context, AttributeSet attrs) {
    }

    /**
     * A new shader spanning the view's current width or height is built on every draw, so size
     * changes are picked up. Example: a vertical gradient at height 48 runs from y 0 to 48, and
     * REPEAT tiles it beyond those edges.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (horizontal) {
            getPaint().setShader(new LinearGradient(0, 0, getWidth(), 0, startColor, endColor, Shader.TileMode.REPEAT));
        } else {
            getPaint().setShader(new LinearGradient(0, 0, 0, getHeight(), startColor, endColor, Shader.TileMode.REPEAT));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }


    public void setHorizontal(boolean horizontal) {
        this.horizontal = horizontal;
        postInvalidate();
    }
}
