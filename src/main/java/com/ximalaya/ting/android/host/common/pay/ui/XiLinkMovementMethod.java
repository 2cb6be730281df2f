/*
 * Movement method for TextViews with clickable spans. A tap on a URLSpan opens its URL in
 * WebActivity, while a tap outside any span calls the optional LinkAction. Arrow keys move the
 * selection between links on the visible lines, and Enter or D-pad center opens the selected link.
 * One shared instance comes from getInstance, so its LinkAction applies to every widget using it.
 */
package com.ximalaya.ting.android.host.common.pay.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Layout;
import android.text.NoCopySpan;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ximalaya.ting.android.host.activity.web.WebActivity;

/**
 * 告知Widget如何在Widget内部移动或选择文本
 */
public class XiLinkMovementMethod extends ScrollingMovementMethod {
    /**
     * Direction codes passed to moveToLink.
     */
    private static final int ACTION_ACTIVATE = 1;
    private static final int ACTION_PREVIOUS = 2;
    private static final int ACTION_NEXT = 3;

    /**
     * Zero-width marker set when focus arrives backward. With no selection, moveToLink then starts
     * from the end of the text.
     */
    private static final Object focusMarker = new NoCopySpan.Concrete();
    /**
     * Created lazily on the first getInstance call and shared from then on.
     */
    private static XiLinkMovementMethod instance;

    public static XiLinkMovementMethod getInstance() {
        if (instance == null) {
            instance = new XiLinkMovementMethod();
        }
        return instance;
    }

    /**
     * Null means taps outside links do nothing beyond the default scrolling.
     */
    private LinkAction linkAction;

    public void setLinkAction(LinkAction action) {
        linkAction = action;
    }

    @Override
    protected boolean down(TextView widget, Spannable buffer) {
        // Moves to the next link if there is one; otherwise scrolls as usual.
        return moveToLink(ACTION_NEXT, widget, buffer) || super.down(widget, buffer);
    }

    /**
     * respond to a keypress that is not a movement key
     */
    @Override
    @SuppressLint("NewApi")
    protected boolean handleMovementKey(TextView widget, Spannable buffer, int keyCode, int movementMetaState, KeyEvent event) {
        // Only a first press of Enter or D-pad center with no modifiers activates a link. Repeats,
        // key-ups and other keys fall through to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) && KeyEvent.metaStateHasNoModifiers(movementMetaState)) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (event.getRepeatCount() == 0) {
                    if (moveToLink(ACTION_ACTIVATE, widget, buffer)) {
                        return true;
                    }
                }
            }
        }
        return super.handleMovementKey(widget, buffer, keyCode, movementMetaState, event);
    }

    @Override
    public void initialize(TextView widget, Spannable text) {
        // Clears any selection and the backward-focus marker, so a new text starts with no link
        // chosen.
        Selection.removeSelection(text);
        text.removeSpan(focusMarker);
    }

    /**
     * handle a keypress for cursor/selection movement
     */
    @Override
    protected boolean left(TextView widget, Spannable buffer) {
        return moveToLink(ACTION_PREVIOUS, widget, buffer) || super.left(widget, buffer);
    }

    @Override
    public void onTakeFocus(TextView view, Spannable text, int dir) {
        Selection.removeSelection(text);
        // Backward focus places the marker at offset 0. Forward focus removes it, so the first key
        // move starts from the top.
        if ((dir & View.FOCUS_BACKWARD) != 0) {
            text.setSpan(focusMarker, 0, 0, Spannable.SPAN_POINT_POINT);
        } else {
            text.removeSpan(focusMarker);
        }
    }

    /**
     * move cursor if a link is involved else pass the scroll information
     */
    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();

        // Only ACTION_DOWN and ACTION_UP are examined; move events go straight to scrolling.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Converts view coordinates into layout coordinates by removing the padding and adding
            // the scroll offset, so the offset lookup matches the text under the finger.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();


            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // On ACTION_DOWN the link's range is selected to highlight it, and on ACTION_UP it is
            // opened. Returning true keeps scrolling from seeing these events.
            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    openLink(link[0], widget);
                } else {
                    Selection.setSelection(buffer, buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]));
                }
                return true;
            } else {
                // A tap off any link clears the selection. On ACTION_UP the LinkAction runs, and
                // the event still reaches scrolling.
                Selection.removeSelection(buffer);
                switch (action) {
                    case MotionEvent.ACTION_UP:
                    if (linkAction != null) {
                        linkAction.linkTo(widget);
                    }
                    break;
                }
            }
        }
        return super.onTouchEvent(widget, buffer, event);

    }


    /**
     * handle a keypress for cursor/selection movement
     */
    @Override
    protected boolean right(TextView widget, Spannable buffer) {
        return moveToLink(ACTION_NEXT, widget, buffer) || super.right(widget, buffer);
    }


    /**
     * handle a keypress for cursor/selection movement
     */
    @Override
    protected boolean up(TextView widget, Spannable buffer) {
        return moveToLink(ACTION_PREVIOUS, widget, buffer) || super.up(widget, buffer);
    }

    /**
     * move to a link in the specified direction
     */
    private boolean moveToLink(int direction, TextView widget, Spannable buffer) {
        boolean handled = false;

        int selStart = 0;
        int selEnd = 0;
        int start = 0;
        int end = 0;
        int bestStart = 0, bestEnd = 0;

        Layout layout = widget.getLayout();
        start = layout.getLineForVertical(widget.getScrollY());
        end = layout.getLineForVertical(widget.getScrollY() + widget.getHeight() - widget.getTotalPaddingTop() - widget.getTotalPaddingBottom());
        start = layout.getLineStart(start);
        end = layout.getLineEnd(end);
        // text range currently visible in the widget
        int areaStart = start;
        int areaEnd = end;

        ClickableSpan[] link = buffer.getSpans(start, end, ClickableSpan.class);
        selStart = Selection.getSelectionStart(buffer);
        selEnd = Selection.getSelectionEnd(buffer);
        start = Math.min(selStart, selEnd);
        end = Math.max(selStart, selEnd);
        // A negative start means there is no selection. If the backward marker is set, the
        // position becomes the end of the text, so PREVIOUS picks the last visible link.
        if (start < 0) {
            if (buffer.getSpanStart(focusMarker) >= 0) {
                end = start = buffer.length();
            }
        }
        // A selection below or above the visible area becomes an empty position at MAX_VALUE or
        // -1. Because start then equals end, either direction considers every visible link.
        if (start > areaEnd) {
            end = Integer.MAX_VALUE;
            start = Integer.MAX_VALUE;
        }
        if (end < areaStart) {
            end = -1;
            start = -1;
        }

        switch (direction) {
            case ACTION_ACTIVATE:
                // Activation needs a non-empty selection and opens a link only when exactly one
                // span lies inside it.
                if (start == end) {
                    return false;
                }
                link = buffer.getSpans(start, end, ClickableSpan.class);
                if (link.length == 1) {
                    openLink(link[0], widget);
                }
                break;
            case ACTION_PREVIOUS:
                // Picks the visible link ending latest before the current end. Example: with links
                // 5–10 and 20–25 and selection 20–25, it selects 5–10, anchoring at 10.
                bestEnd = -1;

                for (int i = 0, max = link.length; i < max; i++) {
                    int d = buffer.getSpanEnd(link[i]);
                    if (d < end || start == end) {
                        if (d > bestEnd) {
                            bestEnd = d;
                            bestStart = buffer.getSpanStart(link[i]);
                        }
                    }
                }

                if (bestEnd >= 0) {
                    Selection.setSelection(buffer, bestEnd, bestStart);
                    handled = true;
                }
                break;
            case ACTION_NEXT:
                // Picks the visible link starting earliest after the current start. From selection
                // 20–25 no link qualifies, so handled stays false and the caller scrolls instead.
                bestStart = Integer.MAX_VALUE;
                bestEnd = Integer.MAX_VALUE;

                for (int i = 0, max = link.length; i < max; i++) {
                    int d = buffer.getSpanStart(link[i]);
                    if (d > start || start == end) {
                        if (d < bestStart) {
                            bestStart = d;
                            bestEnd = buffer.getSpanEnd(link[i]);
                        }
                    }
                }

                if (bestEnd < Integer.MAX_VALUE) {
                    Selection.setSelection(buffer, bestStart, bestEnd);
                    handled = true;
                }
                break;
        }
        return handled;
    }

    /**
     * Only URLSpan targets are handled, by opening WebActivity with the URL in "extra_url". Other
     * ClickableSpans are not acted on.
     */
    private void openLink(ClickableSpan span, TextView view) {

        if (span instanceof URLSpan) {
            Context context = view.getContext();
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra("extra_url", ((URLSpan) span).getURL());
            context.startActivity(intent);

        }
    }

    @Override
    public boolean canSelectArbitrarily() {
        // Returning true allows the selection to be placed anywhere in the text, not only at the
        // cursor.
        return true;
    }

    /**
     * Called on a tap that lands outside every clickable span.
     */
    public interface LinkAction {
        void linkTo(TextView widget);
    }
}
