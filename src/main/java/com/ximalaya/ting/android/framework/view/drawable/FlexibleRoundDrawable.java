/*
 * Reuses RoundDrawable with no border and no oval, and overrides only the shape step. Each of the
 * four corners takes the radius or 0, depending on a bit in the corners mask. The base class's
 * scaling, alpha and press overlay still apply through this shape.
 */
package com.ximalaya.ting.android.framework.view.drawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * A bitmap drawn with only the chosen corners rounded.
 */
public class FlexibleRoundDrawable extends RoundDrawable {
    /**
     * Bit flags combined with |; for example CORNER_TOP_LEFT | CORNER_BOTTOM_LEFT = 5 rounds only
     * the left side, and CORNER_ALL sets all four bits.
     */
    public static final int CORNER_TOP_LEFT = 1;
    public static final int CORNER_TOP_RIGHT = 2;
    public static final int CORNER_BOTTOM_LEFT = 4;
    public static final int CORNER_BOTTOM_RIGHT = 8;
    public static final int CORNER_ALL = 15;

    private final int corners;
    private final Path path = new Path();

    public FlexibleRoundDrawable(Bitmap bitmap, float cornerRadius, int corners) {
        super(bitmap, cornerRadius, 0, 0, false);
        this.corners = corners;
    }

    @Override
    protected void drawRounded(Canvas canvas, RectF rect, Paint paint) {
        float r = cornerRadius;
        // Path.addRoundRect takes x,y radius pairs clockwise from top-left: top-left, top-right,
        // bottom-right, bottom-left. That is why the bottom-right bit comes before bottom-left
        // here.
        float[] radii = new float[]{
                (corners & CORNER_TOP_LEFT) != 0 ? r : 0, (corners & CORNER_TOP_LEFT) != 0 ? r : 0,
                (corners & CORNER_TOP_RIGHT) != 0 ? r : 0, (corners & CORNER_TOP_RIGHT) != 0 ? r : 0,
                (corners & CORNER_BOTTOM_RIGHT) != 0 ? r : 0, (corners & CORNER_BOTTOM_RIGHT) != 0 ? r : 0,
                (corners & CORNER_BOTTOM_LEFT) != 0 ? r : 0, (corners & CORNER_BOTTOM_LEFT) != 0 ? r : 0};
        // The one path is reused on every draw, so it must be reset or each shape would be added
        // onto the last.
        path.reset();
        path.addRoundRect(rect, radii, Path.Direction.CW);
        canvas.drawPath(path, paint);
    }
}
