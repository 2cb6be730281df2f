/*
 * Fades the top of a RecyclerView by masking its drawn items with a vertical alpha gradient.
 * onDraw opens an offscreen layer before the items draw, and onDrawOver paints the gradient into
 * that layer with DST_IN and then restores it, so the two must pair each frame through layerId.
 * attach removes the decoration it last added before adding a new one.
 */
package com.ximalaya.ting.android.live.common.view.chat.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.Xfermode;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.framework.util.BaseUtil;

/**
 * 列表顶部渐隐效果
 */
public class FadeEdgeDecoration extends RecyclerView.ItemDecoration {

    private Context context;
    private Paint paint = new Paint();
    private static FadeEdgeDecoration instance;
    private LinearGradient fadeGradient;
    private final Xfermode xfermode;
    private int layerId;
    private int fadeHeight;

    public FadeEdgeDecoration(Context context, int fadeHeight) {
        this.context = context;
        // DST_IN keeps the pixels already drawn and scales their alpha by the alpha of what is
        // painted over them.
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        paint.setXfermode(xfermode);
        this.fadeHeight = fadeHeight;
        // Runs from transparent at y 0 to opaque at the fade height; CLAMP keeps anything below
        // that fully opaque.
        fadeGradient = new LinearGradient(0, 0, 0, computeFadeHeightPx(), new int[]{0, 0xFF000000}, null, Shader.TileMode.CLAMP);
    }

    private int computeFadeHeightPx() {
        if (fadeHeight <= 0) {
            // Zero or negative heights fall back to 100 dp, and the field itself is overwritten.
            fadeHeight = 100;
        }
        return BaseUtil.dp2px(context, fadeHeight);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        layerId = c.saveLayer(0, 0, parent.getWidth(), parent.getHeight(), null, Canvas.ALL_SAVE_FLAG);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        paint.setXfermode(xfermode);
        paint.setShader(fadeGradient);
        c.drawRect(0, 0, parent.getRight(), computeFadeHeightPx(), paint);
        paint.setXfermode(null);
        c.restoreToCount(layerId);
    }

    public static void attach(Context context, RecyclerView targetView, int fadeHeight) {
        if (instance != null) {
            targetView.removeItemDecoration(instance);
        }
        instance = new FadeEdgeDecoration(context, fadeHeight);
        targetView.addItemDecoration(instance);
    }
}
