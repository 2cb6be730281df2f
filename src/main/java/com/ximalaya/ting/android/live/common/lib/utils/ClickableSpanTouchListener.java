/*
 * Touch handler for a TextView that fires the ClickableSpan under the finger on release, and calls
 * the IOnTextClick listener when the release lands on plain text. It returns true only for DOWN or
 * UP events over a span. Taps on plain text, and every other action, fall through to the view's
 * own handling.
 */
package com.ximalaya.ting.android.live.common.lib.utils;

import android.text.Layout;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

final class ClickableSpanTouchListener implements View.OnTouchListener{

    ClickableSpanTouchListener(LiveTextUtil.IOnTextClick listener) {
        this.listener = listener;
    }

    final LiveTextUtil.IOnTextClick listener;

    @Override
    public boolean onTouch(View widget, MotionEvent event)
    {
        boolean handleSpan = false;
        TextView textView = (TextView) widget;
        CharSequence input = textView.getText();
        // The Spannable view of the current text is used only to look up spans. Text carrying no
        // spans yields none, so every tap on it goes to the listener.
        Spannable buffer = Spannable.Factory.getInstance().newSpannable(input);
        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN)
        {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Converts the event point from view coordinates to layout coordinates by removing
            // padding and adding scroll. Example: x=120 with left padding 20 and scrollX 0 gives
            // layout x=100, so a tap on a scrolled line still maps to the right character.
            x = x - textView.getTotalPaddingLeft();
            y = y - textView.getTotalPaddingTop();

            x = x + textView.getScrollX();
            y = y + textView.getScrollY();

            Layout layout = textView.getLayout();
            int line = layout.getLineForVertical(y);
            int offset = layout.getOffsetForHorizontal(line, x);

            // A zero-width range at offset returns the spans covering that character; only the
            // first match is fired.
            ClickableSpan[] link = buffer.getSpans(offset, offset, ClickableSpan.class);

            if (link.length != 0)
            {
                // DOWN over a span is claimed so that the later UP reaches this handler, and the
                // click itself waits for UP.
                if (action == MotionEvent.ACTION_UP)
                {
                    link[0].onClick(textView);
                }

                handleSpan = true;
            }
            else
            {
                if (action == MotionEvent.ACTION_UP)
                {
                    // The listener may be null, in which case a tap on plain text does nothing.
                    if (listener != null)
                    {
                        listener.onTextClick();
                    }
                }
            }
        }

        return handleSpan;
    }
}
