/*
 * A FrameLayout that, when given a positive ratio, sets its height to width divided by ratio and
 * measures children with both sizes exact. The ratio comes from the ratio XML attribute or from
 * setRatio. A ratio of zero or below falls back to normal FrameLayout measuring.
 */
package com.ximalaya.ting.android.zone.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ximalaya.ting.android.dynamic.R;

public class RatioFrameLayout extends FrameLayout{
    private float ratio;
    public RatioFrameLayout(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(ratio <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
        else {
            // Width comes from the spec alone: its size under AT_MOST or EXACTLY, and 0 under
            // UNSPECIFIED, which then also gives a height of 0. Example: width 900 with ratio 1.5
            // gives height 600; the int cast truncates, so 1000 / 1.5 gives 666.
            setMeasuredDimension(getDefaultSize(0,widthMeasureSpec),
                    getDefaultSize(0,heightMeasureSpec));
            int w = getMeasuredWidth();
            super.onMeasure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec((int)(w / ratio),View.MeasureSpec.EXACTLY));
        }
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public RatioFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RatioFrameLayout);
        ratio = typedArray.getFloat(R.styleable.RatioFrameLayout_ratio, 0);
        typedArray.recycle();
    }
}
