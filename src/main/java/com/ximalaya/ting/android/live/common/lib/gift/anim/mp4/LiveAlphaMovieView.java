package com.ximalaya.ting.android.live.common.lib.gift.anim.mp4;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import com.ximalaya.ting.android.alphamovie.AlphaMovieView;

@SuppressLint("ViewConstructor")
public class LiveAlphaMovieView extends AlphaMovieView {
    /**
     * 0: the view takes the size given by setWidth/setHeight; 1: it fills what its parent gives.
     */
    private int scaleType = 1;
    private int videoWidth;
    private int videoHeight;

    public LiveAlphaMovieView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScaleType(int scaleType) {
        this.scaleType = scaleType;
        requestLayout();
    }

    public void setWidth(int width) {
        this.videoWidth = width;
        requestLayout();
    }

    public void setHeight(int height) {
        this.videoHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (scaleType == 0 && videoWidth > 0 && videoHeight > 0) {
            setMeasuredDimension(videoWidth, videoHeight);
            return;
        }
        try {
            // Records the specs' sizes as the measured size first, so a size is set even if the
            // superclass measure throws and the exception is swallowed.
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
