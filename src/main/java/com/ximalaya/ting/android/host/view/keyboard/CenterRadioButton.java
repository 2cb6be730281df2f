/*
 * Radio button that paints an extra drawable on top of what the superclass draws, centered
 * horizontally and placed vertically by the view's own gravity.
 */
package com.ximalaya.ting.android.host.view.keyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.content.ContextCompat;

public class CenterRadioButton extends AppCompatRadioButton {

    private Drawable buttonDrawable;

    public CenterRadioButton(Context context) {
        super(context);
    }

    public CenterRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CenterRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMyButtonDrawable(Drawable drawable) {
        buttonDrawable = drawable;
    }

    public void setMyButtonDrawable(int resId) {
        buttonDrawable = ContextCompat.getDrawable(getContext(), resId);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (buttonDrawable != null) {
            // The drawable gets the view's current state on every draw, so a selector follows
            // checked and pressed changes.
            buttonDrawable.setState(getDrawableState());
            int verticalGravity = getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
            final int height = buttonDrawable.getIntrinsicHeight();
            int top = 0;
            // Only BOTTOM and CENTER_VERTICAL move the image; any other vertical gravity keeps it
            // at the top. Example: view height 48 and image height 24, centered, give top 12.
            switch (verticalGravity) {
                case Gravity.BOTTOM:
                    top = getHeight() - height;
                    break;
                case Gravity.CENTER_VERTICAL:
                    top = (getHeight() - height) / 2;
                    break;
            }
            int width = buttonDrawable.getIntrinsicWidth();
            int left = (getWidth() - width) / 2;

            buttonDrawable.setBounds(left, top, left + width, top + height);
            buttonDrawable.draw(canvas);
        }
    }
}
