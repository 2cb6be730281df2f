/*
 * A RelativeLayout that clips everything it draws, its own background included, to a rounded
 * rectangle whose four corners can have different radii. The constructor reads the four radii from
 * XML attributes, where a missing value gives 0 and so a square corner. Each draw pass rebuilds
 * one reused Path from the measured size before clipping. setSimpleCornerRadius overwrites all
 * four radii with one value and schedules a redraw.
 */
package com.ximalaya.ting.android.host.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.ximalaya.ting.android.host.R;

public class AlternativeCornerRelativeLayout extends RelativeLayout {
    /**
     * Holds the clip outline, which is reused on every draw; the top-left radius value itself is
     * stored in leftTopRadius2.
     */
    private Path leftTopRadius;

    private RectF clipRect;

    private float leftTopRadius2;
    private float rightTopRadius;
    private float rightBottomRadius;
    private float leftBottomRadius;

    public AlternativeCornerRelativeLayout(Context context) {
        this(context,null);
    }

    public AlternativeCornerRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array=context.obtainStyledAttributes(attrs,R.styleable.AlternativeCornerRelativeLayout);
        leftTopRadius2=array.getDimension(R.styleable.AlternativeCornerRelativeLayout_alter_left_top_corner_radius,0.f);
        rightTopRadius=array.getDimension(R.styleable.AlternativeCornerRelativeLayout_alter_right_top_corner_radius,0.f);
        rightBottomRadius=array.getDimension(R.styleable.AlternativeCornerRelativeLayout_alter_right_bottom_corner_radius,0.f);
        leftBottomRadius=array.getDimension(R.styleable.AlternativeCornerRelativeLayout_alter_left_bottom_corner_radius,0.f);
        array.recycle();
        initShapes();
    }

    private void initShapes() {
        // Layouts skip draw by default, which would bypass the overridden draw and its clip;
        // clearing the flag makes it run.
        setWillNotDraw(false);
        leftTopRadius = new Path();
        clipRect = new RectF();
    }

    @Override
    public void draw(Canvas canvas) {
        // rewind empties the outline left by the previous pass, so shapes do not pile up when the
        // size changes.
        leftTopRadius.rewind();
        clipRect.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
        // The radii array holds x,y pairs per corner in the order top-left, top-right,
        // bottom-right, bottom-left; for example, 8,8,8,8,0,0,0,0 rounds only the top corners.
        leftTopRadius.addRoundRect(clipRect,new float[]{leftTopRadius2,leftTopRadius2,rightTopRadius,rightTopRadius,rightBottomRadius,rightBottomRadius,leftBottomRadius,leftBottomRadius},Path.Direction.CCW);
        // The clip is set before super.draw, so the background, the content and all children are
        // cut to the outline.
        canvas.clipPath(leftTopRadius);
        super.draw(canvas);
    }

    public void setSimpleCornerRadius(float mRadius){
        leftTopRadius2=mRadius;
        rightTopRadius=mRadius;
        rightBottomRadius=mRadius;
        leftBottomRadius=mRadius;
        // postInvalidate queues the redraw, so this setter may also be called off the UI thread.
        postInvalidate();
    }
}
