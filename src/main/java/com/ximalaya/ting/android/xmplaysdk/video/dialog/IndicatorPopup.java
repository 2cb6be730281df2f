/*
 * Base for the gesture indicators: it builds a centred white TextView on a half-transparent dark
 * background, and subclasses only change textView's text or size. The popup neither takes focus
 * nor touches, so the drag keeps going to the video view underneath while it is shown.
 */
package com.ximalaya.ting.android.xmplaysdk.video.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A small text box shown in the middle of the video while a gesture changes a value.
 */
abstract class IndicatorPopup extends PopupWindow {
    protected final TextView textView;

    IndicatorPopup(Context context) {
        super(context);
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(16);
        textView.setGravity(Gravity.CENTER);
        // This is 12dp turned into pixels, so at density 3 the padding is 36px.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        setContentView(textView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0x99000000));
        // Without these two calls the popup could take the touch stream and end the user's drag.
        setFocusable(false);
        setTouchable(false);
    }

    public void show(View anchor) {
        // Repeated calls during one drag do nothing while the popup is up. A view that isn't
        // attached has no window token, and showing then would fail, so it is skipped.
        if (!isShowing() && anchor != null && anchor.getWindowToken() != null) {
            showAtLocation(anchor, Gravity.CENTER, 0, 0);
        }
    }
}
