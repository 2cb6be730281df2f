/*
 * A scaling pager title that paints a red dot after its normal drawing once setShowRed(true) is
 * called; setShowRed invalidates the view, but setDotWidth does not.
 */
package com.ximalaya.ting.android.dynamic.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.magicindicator.ext.titles.ScaleTransitionPagerTitleView;

public class UnReadTitleView extends ScaleTransitionPagerTitleView {

    protected boolean showRed;

    protected Paint dotPaint = new Paint();

    protected int dotWidth;

    public UnReadTitleView(Context context) {
        super(context);
        dotPaint.setColor(Color.RED);

        dotWidth = BaseUtil.dp2px(getContext(), 10);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showRed) {
            // The centre sits on the right edge, a quarter of a dot width below the top, so half
            // of the dot lies past the view's width; with a 10dp dot it is centred about 2.5dp
            // down.
            canvas.drawCircle(getWidth(), dotWidth / 4, dotWidth / 2, dotPaint);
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
