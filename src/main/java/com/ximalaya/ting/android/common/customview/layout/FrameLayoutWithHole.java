/*
 * Draws the layout, its background and children everywhere except one rectangle. It does this by
 * clipping the canvas to the area outside that rectangle before the normal draw. Until setHoleTop
 * is called, the layout draws like a plain FrameLayout.
 */
package com.ximalaya.ting.android.common.customview.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A guide's dimmed layer with a clear hole over the view it points at (setHoleTop gives the
 * hole's edges in this layer's coordinates).
 */
public class FrameLayoutWithHole extends FrameLayout {
    private final RectF hole = new RectF();
    private final Path holePath = new Path();
    private boolean hasHole;

    public FrameLayoutWithHole(Context context) {
        this(context, null);
    }

    public FrameLayoutWithHole(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A layout marked as not drawing has its draw(Canvas) skipped and its children drawn
        // directly, so the clipping override would never run.
        setWillNotDraw(false);
    }

    public void setHoleTop(float left, float top, float right, float bottom) {
        hole.set(left, top, right, bottom);
        hasHole = true;
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        if (hasHole) {
            canvas.save();
            holePath.reset();
            // The path is rebuilt from the current rectangle on every draw, so a later setHoleTop
            // takes effect on the next frame.
            holePath.addRect(hole, Path.Direction.CW);
            // clipOutPath exists from API 26; older versions get the same result from the
            // DIFFERENCE region op.
            if (Build.VERSION.SDK_INT >= 26) {
                canvas.clipOutPath(holePath);
            } else {
                canvas.clipPath(holePath, android.graphics.Region.Op.DIFFERENCE);
            }
            super.draw(canvas);
            // Restoring drops the clip, so it does not carry over to whatever the parent draws
            // after this view.
            canvas.restore();
        } else {
            super.draw(canvas);
        }
    }
}
