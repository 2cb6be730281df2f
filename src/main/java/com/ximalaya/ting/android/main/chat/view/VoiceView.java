/*
 * RelativeLayout whose three constructors all call the shared init method. Measuring is left to
 * RelativeLayout's onMeasure, so the view lays out its children exactly as a plain RelativeLayout
 * does.
 */
package com.ximalaya.ting.android.main.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class VoiceView extends RelativeLayout {

    public VoiceView(Context context) {
        super(context);
        init(context);
    }

    public VoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VoiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {


    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The superclass measurement decides the final size of this view.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int wMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int wSize = View.MeasureSpec.getSize(widthMeasureSpec);

    }
}
