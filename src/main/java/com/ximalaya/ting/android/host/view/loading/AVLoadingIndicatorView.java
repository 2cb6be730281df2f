/*
 * Draws three dots in equal cells across the view. Each dot grows and shrinks over a 750 ms cycle,
 * a third of a cycle apart from its neighbour, and every draw asks for another frame while the
 * view is shown.
 */
package com.ximalaya.ting.android.host.view.loading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.ximalaya.ting.android.framework.util.BaseUtil;

/**
 * 加载指示器：三个依次缩放的圆点，可见时持续重绘。
 */
public class AVLoadingIndicatorView extends View {
    private static final long PERIOD = 750;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.parseColor("#f86442"));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The wanted size is 40 by 20 dp, which resolveSize adjusts to the parent's spec.
        int w = BaseUtil.dp2px(getContext(), 40);
        int h = BaseUtil.dp2px(getContext(), 20);
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / 3f;
        // The largest radius is 80 percent of half the smaller of cell width and view height.
        float maxRadius = Math.min(cellWidth, getHeight()) / 2f * 0.8f;
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < 3; i++) {
            // Each dot is offset by 250 ms. At now 1000, dot 1 gives (1250 % 750) / 750 = 0.667,
            // so its scale is 0.4 + 0.6 * sin(0.667π), about 0.92.
            float phase = ((now + i * PERIOD / 3) % PERIOD) / (float) PERIOD;
            float scale = 0.4f + 0.6f * (float) Math.abs(Math.sin(Math.PI * phase));
            canvas.drawCircle(cellWidth * i + cellWidth / 2, getHeight() / 2f, maxRadius * scale, paint);
        }
        // Once the view is hidden no further frame is requested, and the dots stay still until the
        // view is drawn again.
        if (getVisibility() == VISIBLE && isShown()) {
            postInvalidateOnAnimation();
        }
    }
}
