/*
 * A TextView that paints a thin divider along its bottom edge after drawing itself. The dialog
 * rows use it and set the width to zero on the last row to hide the divider.
 */
package com.ximalaya.ting.android.host.common.viewutil.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.ximalaya.ting.android.framework.util.BaseUtil;

public class BottomLineTextView extends AppCompatTextView {

    public BottomLineTextView(Context context) {
        super(context);
        init();
    }

    public BottomLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Field initializers run after the super constructor and before init(), so init() reads these
     * defaults when configuring the paint.
     */
    private int lineWidth = BaseUtil.dp2px(getContext(), 0.5f);
    private int lineColor = Color.parseColor("#4dd8d8d8");
    private Paint paint;

    private void init() {
        paint = new Paint();
        paint.setColor(lineColor);
        paint.setStrokeWidth(lineWidth);
        paint.setAntiAlias(true);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (lineWidth<=0) return;
        // Drawn after super.draw so the line sits over the background and text. The stroke is
        // centred on a segment from (0, height − lineWidth) to (width, height); for example,
        // lineWidth 2 on a 48px view spans y 46 to 48.
        canvas.drawLine(0, getHeight() - lineWidth,
                getWidth(), getHeight(), paint);
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
        if (paint != null) {
            paint.setColor(this.lineColor);
        }
    }

    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
        if (paint != null) {
            paint.setStrokeWidth(this.lineWidth);
        }
    }
}
