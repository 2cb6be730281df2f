/*
 * Draws only the drop shadow of a rounded white rectangle. The rectangle is clipped away, so only
 * the shadow cast down and to the right, outside it, shows.
 */
package com.ximalaya.ting.android.host.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;

import com.ximalaya.ting.android.framework.util.BaseUtil;

public class ShadowImageView extends View {

    private Path path;
    private Paint paint = new Paint();
    int shadowOffset;
    int shadowRadius;
    RectF rect;
    int inset;

    public ShadowImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0XFFFFFFFF);
        // Uses a software layer so setShadowLayer takes effect on a shape, which hardware
        // rendering does not draw on every Android release.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        inset = BaseUtil.dp2px(context, 3);
        shadowOffset = BaseUtil.dp2px(context, 2);
        shadowRadius = BaseUtil.dp2px(context, 1);
        rect = new RectF();
        path = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // Leaves inset pixels at the right and bottom for the shadow and reuses inset as the
        // corner radius. For example, a 100×100 view with a 9 px inset gives a 91×91 rectangle.
        rect.set(0, 0, getMeasuredWidth() - inset, getMeasuredHeight() - inset);
        // drop the outline of the previous draw so only the current bounds are clipped
        path.reset();
        path.addRoundRect(rect, inset, inset, Path.Direction.CW);
        // DIFFERENCE clips out the inside of the path, so the white fill is hidden and only the
        // shadow beyond it is drawn.
        canvas.clipPath(path, Region.Op.DIFFERENCE);
        paint.setShadowLayer(shadowRadius, shadowOffset, shadowOffset,
                Color.parseColor("#2F000000"));
        canvas.drawRoundRect(rect, inset, inset, paint);
    }

}
