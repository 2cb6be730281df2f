/*
 * Fades a RecyclerView's content with a gradient mask drawn over its items. onDraw opens an
 * offscreen layer before the items are drawn. onDrawOver paints a DST_IN gradient over the whole
 * area and then restores that layer, so items keep their alpha only where the gradient is opaque.
 * The two callbacks must pair up on every frame, because onDrawOver restores to the layer id that
 * onDraw saved.
 */
package com.ximalaya.ting.android.live.common.input;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.Xfermode;

import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.framework.util.BaseUtil;

/**
 * 热字渐变覆盖效果
 */
public class HotwordGradientItemDecoration extends RecyclerView.ItemDecoration {
    private Paint mPaint = new Paint();
    private int layerId;
    private final Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    private LinearGradient linearGradient;
    private Context mContext;

    private int dp_200;

    private HotwordGradientItemDecoration(Context context) {
        mPaint.setXfermode(xfermode);
        dp_200 = BaseUtil.dp2px(context, 200);
        mContext = context;
    }

    /**
     * 处理热字渐变覆盖效果
     */
    public static void doTopGradualEffect(Context context, RecyclerView recyclerView) {
        // The RecyclerView's tag marks it as already decorated. A Boolean true tag skips adding a
        // second decoration; any other tag is overwritten with true.
        if (recyclerView.getTag() != null && recyclerView.getTag() instanceof Boolean && ((Boolean) recyclerView.getTag())) {
            return;
        }
        recyclerView.setTag(true);
        recyclerView.addItemDecoration(new HotwordGradientItemDecoration(context));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        layerId = c.saveLayer(0, 0, parent.getWidth(), parent.getHeight(), null, Canvas.ALL_SAVE_FLAG);
    }

    /**
     * 绘制在recycler上面 以实现渐变效果
     */
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        mPaint.setXfermode(xfermode);
        if (linearGradient == null) {
            // The gradient is transparent at the bottom-right corner and becomes black toward a
            // point 200dp left of the right edge at the top, clamped beyond that. It is built once
            // from the first draw's size.
            linearGradient = new LinearGradient(parent.getRight(), parent.getBottom(), parent.getRight() - dp_200, 0,
                    new int[]{Color.TRANSPARENT, Color.BLACK}, null, Shader.TileMode.CLAMP);
        }
        mPaint.setShader(linearGradient);
        c.drawRect(0,0, parent.getRight(), parent.getHeight(), mPaint);
        // The mode is cleared after the draw and set again at the start of every onDrawOver.
        mPaint.setXfermode(null);
        c.restoreToCount(layerId);
    }

}
