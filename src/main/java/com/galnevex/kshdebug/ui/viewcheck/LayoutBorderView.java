/*
 * Draws a red stroked rectangle for a rectangle given in screen coordinates, converting it to the
 * view's own coordinates at each draw so the border lines up wherever the view sits; every setter
 * stores a copy and redraws.
 */
package com.galnevex.kshdebug.ui.viewcheck;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a border around a rectangle given in screen coordinates (null draws nothing).
 */
public class LayoutBorderView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Rect rect;

    public LayoutBorderView(Context context) {
        this(context, null);
    }

    public LayoutBorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.RED);
        // The stroke is 4 dp wide: at density 2 that is 8 pixels.
        paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
    }

    public void setBorderRect(Rect rect) {
        // A copy, so later changes to the caller's Rect do not move the border until it is set
        // again.
        this.rect = rect == null ? null : new Rect(rect);
        invalidate();
    }

    public void setRect(Rect rect) {
        setBorderRect(rect);
    }

    public void showBorder(Rect rect) {
        setBorderRect(rect);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (rect == null) {
            return;
        }
        int[] location = new int[2];
        getLocationOnScreen(location);
        Rect local = new Rect(rect);
        // Screen to local: a rect at left 100 in a view whose screen x is 40 is drawn at left 60.
        local.offset(-location[0], -location[1]);
        canvas.drawRect(local, paint);
    }
}
