/*
 * A link movement method that lets a listener claim URL taps before the span's own click runs. On
 * down and up events it maps the touch to a text offset and looks for a ClickableSpan there. A
 * down selects the span's range. An up on a URLSpan passes its URL to the listener and runs the
 * span's onClick only when the listener is absent or returns false. A touch away from any span
 * clears the selection and falls through to LinkMovementMethod.
 */
package com.ximalaya.ting.android.dynamic.view;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 自定义的url文本点击监听
 *  业务功能: 拿到点击的url进行拦截
 */
public class LinkMovementMethodWeb extends LinkMovementMethod {
    private LinkClickListener linkClickListener;


    public LinkMovementMethodWeb(LinkClickListener linkClickListener) {
        this.linkClickListener = linkClickListener;
    }



    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP ||
                action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Converts the touch to layout coordinates by removing padding and adding scroll; for
            // example, x 120 with left padding 20 and no scroll gives 100.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    // A clickable span that is not a URLSpan is consumed on up without any click.
                    if (link[0] instanceof URLSpan) {
                        URLSpan urlSpan = (URLSpan) link[0];
                        if (linkClickListener == null || !linkClickListener.onLinkClick(urlSpan.getURL())){
                            link[0].onClick(widget);
                        }
                    }
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer,
                            buffer.getSpanStart(link[0]),
                            buffer.getSpanEnd(link[0]));
                }
                return true;
            } else {
                Selection.removeSelection(buffer);
            }
        }

        return super.onTouchEvent(widget, buffer, event);
    }

    public interface LinkClickListener{
        /**
         * 拦截外链
         * @return true:拦截, false:不拦截
         */
        boolean onLinkClick(String url);

    }
}
