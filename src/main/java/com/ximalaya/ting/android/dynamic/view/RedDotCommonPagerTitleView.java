/*
 * A pager title that paints a solid red dot in its top-right corner after the normal title
 * drawing. setShowRed redraws at once, while setDotWidth only stores the size, which takes effect
 * on the next draw.
 */
package com.ximalaya.ting.android.dynamic.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class RedDotCommonPagerTitleView extends ColorTransitionPagerTitleView {

    protected boolean showRed;

    protected Paint dotPaint = new Paint();

    protected int dotWidth;

    public RedDotCommonPagerTitleView(Context context) {
        super(context);
        dotPaint.setColor(Color.RED);

        dotWidth = BaseUtil.dp2px(getContext(), 10);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showRed) {
            // The centre is half a dot width in from the right and top edges, so the whole dot
            // stays inside the view's corner.
            canvas.drawCircle(getWidth() - dotWidth / 2, dotWidth / 2, dotWidth / 2, dotPaint);
        }
    }

    public void setDotWidth(int dotWidth) {
        this.dotWidth = dotWidth;
    }

    public void setShowRed(boolean showRed) {
        this.showRed = showRed;
        invalidate();
    }
}
