package com.ximalaya.ting.android.live.common.lib.gift.anim.mp4;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import com.ximalaya.ting.android.alphamovie.AlphaMovieView;

@SuppressLint("ViewConstructor")
public class LiveAlphaMovieView extends AlphaMovieView {

    public LiveAlphaMovieView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            // Records the raw specs as the measured size first, so a size is set even if the
            // superclass measure throws and the exception is swallowed.
            setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
