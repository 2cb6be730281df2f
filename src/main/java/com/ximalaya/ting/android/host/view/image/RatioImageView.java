/*
 * Keeps an ImageView at a fixed width-to-height ratio once one is set. onMeasure takes the width
 * the parent offers and derives the height from the ratio, and setRatio triggers a new layout so
 * the change takes effect.
 */
package com.ximalaya.ting.android.host.view.image;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 按宽高比显示的图片：设了 ratio（宽/高）后，高度由宽度算出；ratio 不大于 0 时按普通 ImageView 测量。
 */
public class RatioImageView extends AppCompatImageView {
    /**
     * Width divided by height; 0, the default, or any negative value turns the ratio off.
     */
    private float ratio;

    public RatioImageView(Context context) {
        super(context);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratio <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // The size part of the width spec is used whatever its mode, so the view fills the width
        // it is offered.
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        // Both sizes are forced exact; for example a width of 300 with ratio 1.5 gives a height of
        // 200, with any fraction truncated by the int cast.
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec((int) (width / ratio), View.MeasureSpec.EXACTLY));
    }

    /**
     * The new ratio is used from the next layout pass onward.
     */
    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }
}
