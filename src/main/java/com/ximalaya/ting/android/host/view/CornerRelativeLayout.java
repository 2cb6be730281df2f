/*
 * A RelativeLayout whose children are clipped to a rounded rectangle with one radius for all
 * corners, 4dp by default. The clip is applied in dispatchDraw, so only the children are cut and
 * the layout's own background is drawn unclipped.
 */
package com.ximalaya.ting.android.host.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.ximalaya.ting.android.framework.util.BaseUtil;

public class CornerRelativeLayout extends RelativeLayout {
    private Path clipPath;
    /**
     * This initializer runs after the super constructor, so getContext is already set.
     */
    private float cornerRadius= BaseUtil.dp2px(getContext(),4);
    private RectF clipRect;

    public CornerRelativeLayout(Context context) {
        this(context,null);
    }

    public CornerRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPath();
    }

    private void initPath(){
        clipPath=new Path();
        clipRect=new RectF();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        clipPath.rewind();
        clipRect.set(0,0,getMeasuredWidth(),getMeasuredHeight());
        clipPath.addRoundRect(clipRect,cornerRadius,cornerRadius, Path.Direction.CW);
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
    }

    public void setCornerRadius(float radius){
        cornerRadius=radius;
        // postInvalidate queues the redraw, so this may also be called off the UI thread.
        postInvalidate();
    }
}
