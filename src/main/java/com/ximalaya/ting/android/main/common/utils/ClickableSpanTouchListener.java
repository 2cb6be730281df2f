/*
 * Makes a tap on a ClickableSpan inside a TextView trigger that span's click. The touch point is
 * moved into the text layout's coordinates and mapped to a line, then to a character offset, and
 * the spans at that offset are looked up. Both the press and the release over a span are consumed,
 * so the release also reaches this listener. Touches elsewhere return false and go on to the view.
 */
package com.ximalaya.ting.android.main.common.utils;

import android.text.Layout;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

final class ClickableSpanTouchListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        TextView widget = (TextView) v;
        CharSequence text = widget.getText();
        // Wraps the text in a Spannable so getSpans can be queried even when getText returns a
        // plain sequence.
        Spannable stext = Spannable.Factory.getInstance().newSpannable(text);
        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP ||
                action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Subtracting the padding and adding the scroll offset turns view coordinates into
            // layout coordinates, so a padded or scrolled TextView still resolves the right
            // character.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            ClickableSpan[] link = stext.getSpans(off, off, ClickableSpan.class);

            // When several spans cover the offset, only the first one returned is clicked, and
            // only on ACTION_UP.
            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    link[0].onClick(widget);
                }
                return true;
            }
        }

        return false;
    }
}
