/*
 * An edit box that is always as tall as it is wide. It takes its size from the parent's specs,
 * then measures the text view with an exact width-by-width spec.
 */
package com.ximalaya.ting.android.host.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class SquareEditView extends AppCompatEditText {

    public SquareEditView(Context context) {
        super(context);
    }

    public SquareEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a default of 0, getDefaultSize uses the spec size for AT_MOST and EXACTLY and 0 for
        // UNSPECIFIED, so an unbounded width gives a 0×0 box.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec));

        int childWidthSize = getMeasuredWidth();
        int childHeightSize = getMeasuredHeight();
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize,
                MeasureSpec.EXACTLY);
        // The height spec reuses the width, so a 300 px width gives 300×300 whatever height the
        // parent offered.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize,
                MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }
}
