/*
 * Shrinks the text size of a text view until its text fits on one line within the view's width. On
 * every draw it measures the string with a copy of the current paint and lowers the size one pixel
 * at a time. It then applies the result as a pixel size.
 */
package com.ximalaya.ting.android.host.view.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * 动态调节大小
 */
public class AdaptiveTextView extends TextView {
    private Paint paint;
    private float textSize;
    protected int maxLines = 1;

    public AdaptiveTextView(Context context) {
        super(context);
    }

    public AdaptiveTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void fitTextToWidth(String text, int textViewWidth) {
        if (textViewWidth > 0) {
            // 根据View的宽度去动态适配
            paint = new Paint();
            paint.set(this.getPaint());
            // Usable width excludes horizontal padding and the compound drawable padding. For
            // example, a width of 300 with 16 padding on each side and 8 drawable padding leaves
            // 260.
            int availableTextViewWidth = textViewWidth - this.getPaddingLeft() - this.getPaddingRight() - getCompoundDrawablePadding();
            Rect rect = new Rect();
            paint.getTextBounds(text, 0, text.length(), rect);// 将text中字符的边界，装入rect
            int textRealWidth = rect.width();
            textSize = getTextSize();
            // The size > 0 condition stops the loop when nothing can fit, such as when the
            // available width is negative, so the loop cannot run forever.
            while (textRealWidth > availableTextViewWidth && textSize > 0) {
                textSize -= 1;
                paint.setTextSize(textSize);
                // reCalculate TextWidth after textSize change
                paint.getTextBounds(text, 0, text.length(), rect);
                textRealWidth = rect.width();
            }
            this.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        fitTextToWidth(this.getText().toString(), this.getWidth());
    }

    @Override
    public void setMaxLines(int maxlines) {
        maxLines = maxlines;
    }
}
