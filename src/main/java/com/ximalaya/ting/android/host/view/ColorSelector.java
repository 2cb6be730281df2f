/*
 * A circular color swatch. setColor stores the color in the shared Paint and redraws. onDraw fills
 * an inset circle with that color, or, for white, draws a white fill with a gray outline so the
 * swatch stays visible on light backgrounds. When the view is selected, a larger ring is added.
 * The view size is cached in onMeasure, and both radii come from the width alone.
 */
package com.ximalaya.ting.android.host.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.BaseUtil;

public class ColorSelector extends View {

    private Paint paint;
    private int color = Color.WHITE;
    /**
     * 2dp converted to pixels; the swatch circle is inset by twice this value and the selection
     * ring by once.
     */
    private int strokePadding;

    /**
     * Cached in onMeasure and zero before the first measure.
     */
    private int viewWidth,viewHeight;
    private int borderOffset;
    public ColorSelector(Context context) {
        super(context);
        initPaint();
    }

    public ColorSelector(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();

    }

    private void initPaint(){
        paint=new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(2);
        strokePadding= BaseUtil.dp2px(BaseApplication.getMyApplicationContext(),2);
    }

    public ColorSelector(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if(color!=Color.WHITE) {
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            // Example: a 40px-wide view at density 2 gives strokePadding 4, so the swatch radius
            // is 20-8=12 and the selection ring radius is 16.
            canvas.drawCircle(viewWidth / 2, viewHeight / 2, viewWidth / 2 - strokePadding*2,  paint);
        }else {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(viewWidth / 2, viewHeight / 2, viewWidth / 2 - strokePadding*2,  paint);
            paint.setStyle(Paint.Style.STROKE);
            // The white branch leaves the paint gray, so the selection ring below is gray for
            // white and uses the swatch color for every other color.
            paint.setColor(Color.GRAY);
            canvas.drawCircle(viewWidth / 2, viewHeight / 2, viewWidth / 2 - strokePadding*2,  paint);
        }

        if(isSelected()){
            paint.setStyle(Paint.Style.STROKE);
            // The ring is drawn as a 2px stroke in whatever color the paint holds at this point.
            canvas.drawCircle(viewWidth / 2, viewHeight / 2, viewWidth / 2 -strokePadding,  paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth=getMeasuredWidth();
        viewHeight=getMeasuredHeight();
    }

    public void setColor(@ColorInt int color) {
        paint.setColor(color);
        this.color = color;
        invalidate();
    }
}
