/*
 * ImageView that, when a positive show height is set, clips drawing to a top strip of that height.
 * The rest of the image is hidden, and the view's measured size does not change.
 */
package com.ximalaya.ting.android.host.view.ad;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

/***
 * 实现对图片的截图
 *
 */
public class ShowPairImageView extends ImageView {
    private int showHeight;

    public ShowPairImageView(Context context) {
        super(context);
    }

    public ShowPairImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ShowPairImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getShowHeight() {
        return showHeight;
    }

    /**
     * 重写，只绘制顶部 showHeight 高度的区域
     * @param canvas Draw-canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Clipping is skipped until layout gives the view a nonzero size, and also when showHeight
        // is 0 or negative; in those cases the whole image is drawn.
        if (getWidth() != 0 && getHeight() != 0) {
            if (showHeight > 0) {
                canvas.clipRect(0, 0, getWidth(), showHeight);
            }
        }
        super.onDraw(canvas);
    }

    /**
     * 需要展示的区域
     * @param height 截取的高
     */
    public void setShowHeight(int height) {
        this.showHeight = height;
        // invalidate redraws with the new clip; no relayout is requested because the view's size
        // does not change.
        invalidate();
    }
}
