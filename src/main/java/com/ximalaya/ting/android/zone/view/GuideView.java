/*
 * A bare custom view that creates a Paint in both constructors, so paint is set once the view is
 * built. onDraw adds nothing beyond View's own drawing.
 */
package com.ximalaya.ting.android.zone.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class GuideView extends View {

    private Paint paint;

    public GuideView(Context context) {
        super(context);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
    }

    public GuideView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }
}
