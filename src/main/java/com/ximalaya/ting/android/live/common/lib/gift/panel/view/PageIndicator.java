/*
 * Draws a row of page dots on top of its children, one dot per page, with the selected page in its
 * own paint. setPage changes what is drawn, and the measured width follows the page count.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.ximalaya.ting.android.framework.util.BaseUtil;

public class PageIndicator extends FrameLayout {
    private int pageCount = 0;
    private int selectedIndex;
    /**
     * Dot diameter of 6 dp; half of it serves as both the radius and the vertical centre.
     */
    private float dotSize;
    private float dotSpacing;
    private Paint dotPaint = new Paint();
    private Paint selectedPaint = new Paint();
    private static final int DOT_COLOR = 0xFFFC5832;

    public PageIndicator(Context context) {
        this(context, null);
    }

    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotSize = BaseUtil.dp2px(context, 6.0f);
        dotPaint.setStrokeWidth(dotSize / 2);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(0x33ffffff);
        selectedPaint.setStrokeWidth(dotSize / 2);
        selectedPaint.setStyle(Paint.Style.FILL);
        selectedPaint.setColor(-1277634344);
        // Gap between neighbouring dots, so dot centres sit dotSize + dotSpacing apart, which is
        // 13 dp.
        dotSpacing = BaseUtil.dp2px(context, 7.0f);
    }

    public void setPage(int total, int index) {
        // Relayout and redraw happen only when the count or index actually changes.
        if (total != this.pageCount || index != this.selectedIndex) {
            this.pageCount = total;
            this.selectedIndex = index;
            requestLayout();
            invalidate();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        canvas.save();
        float startX = dotSize / 2;
        float centerY = dotSize / 2;
        // An index outside 0..pageCount-1 leaves every dot in the normal paint, and a pageCount of
        // 0 draws nothing.
        for (int i = 0; i < pageCount; i++) {
            canvas.drawCircle(startX, centerY, centerY, i == selectedIndex ? selectedPaint : dotPaint);
            startX += (dotSize + dotSpacing);
        }
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width counts a gap after every dot, the last one included: 3 pages give 3 × 6 + 3 ×
        // 7 = 39 dp.
        int allWidth = (int) (pageCount * dotSize + dotSpacing * pageCount);
        setMeasuredDimension(MeasureSpec.makeMeasureSpec(allWidth, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec((int) dotSize, MeasureSpec.AT_MOST));
    }
}
